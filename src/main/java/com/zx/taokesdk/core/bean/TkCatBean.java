package com.zx.taokesdk.core.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A goods category with its sub-categories (the shop home's tabs).
 */
public class TkCatBean implements Serializable {
    public String cid;
    public String cname;
    public List<TkSubCatBean> subcategories;

    public String getCid() {
        return cid;
    }

    public String getCname() {
        return cname;
    }

    public List<TkSubCatBean> getSubcategories() {
        return subcategories;
    }
}
