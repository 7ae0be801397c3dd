/*
 * Plain serializable holder for one sub-category with getters and setters. It must stay
 * Serializable because TkCatBean, itself Serializable, keeps a list of these.
 */
package com.zx.taokesdk.core.bean;

import java.io.Serializable;

/**
 * A sub-category of TkCatBean; selected marks the highlighted cell.
 */
public class TkSubCatBean implements Serializable {
    public String subcid;
    public String subcname;
    /**
     * Defaults to false, so no cell is highlighted until setSelected(true) is called.
     */
    public boolean selected;
    public String scpic;

    public String getSubcid() {
        return subcid;
    }

    public String getSubcname() {
        return subcname;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getScpic() {
        return scpic;
    }

    public void setSubcid(String subcid) {
        this.subcid = subcid;
    }

    public void setSubcname(String subcname) {
        this.subcname = subcname;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setScpic(String scpic) {
        this.scpic = scpic;
    }
}
