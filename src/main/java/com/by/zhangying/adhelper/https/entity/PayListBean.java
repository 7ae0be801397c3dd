/*
 * Holds one entry parsed from JSON, with string fields for pid, images, info and name and int
 * fields for ptype and two prices, keyed identically for Gson and fastjson.
 */
package com.by.zhangying.adhelper.https.entity;

import com.google.gson.annotations.SerializedName;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Implements Serializable with no declared serialVersionUID, so the JVM derives the id from the
 * class shape; adding, removing or retyping a field changes it and stops older serialized copies
 * from reading back.
 */
public class PayListBean implements Serializable{

    @SerializedName("pid")
    @JSONField(name = "pid")
    public String pid;
    @SerializedName("pimgs")
    @JSONField(name = "pimgs")
    public String pimgs;
    @SerializedName("pinfo")
    @JSONField(name = "pinfo")
    public String pinfo;
    @SerializedName("pname")
    @JSONField(name = "pname")
    public String pname;
    @SerializedName("ptype")
    @JSONField(name = "ptype")
    public int ptype;
    /**
     * xprice and yprice are two separate int values kept as parsed; this class neither compares
     * them nor derives one from the other.
     */
    @SerializedName("xprice")
    @JSONField(name = "xprice")
    public int xprice;
    @SerializedName("yprice")
    @JSONField(name = "yprice")
    public int yprice;

    public String getPid() {
        return pid;
    }

    public String getPimgs() {
        return pimgs;
    }

    public String getPinfo() {
        return pinfo;
    }

    public String getPname() {
        return pname;
    }

    public int getPtype() {
        return ptype;
    }

    public int getXprice() {
        return xprice;
    }

    public int getYprice() {
        return yprice;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPimgs(String pimgs) {
        this.pimgs = pimgs;
    }

    public void setPinfo(String pinfo) {
        this.pinfo = pinfo;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setPtype(int ptype) {
        this.ptype = ptype;
    }

    public void setXprice(int xprice) {
        this.xprice = xprice;
    }

    public void setYprice(int yprice) {
        this.yprice = yprice;
    }
}
