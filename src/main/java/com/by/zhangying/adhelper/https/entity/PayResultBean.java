/*
 * Holds three strings, oid, pid and pinfo, parsed from JSON keys of the same names under either
 * Gson or fastjson.
 */
package com.by.zhangying.adhelper.https.entity;

import com.google.gson.annotations.SerializedName;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so changing the fields changes the derived id
 * and older serialized copies no longer load.
 */
public class PayResultBean implements Serializable{

    @SerializedName("oid")
    @JSONField(name = "oid")
    public String oid;
    @SerializedName("pid")
    @JSONField(name = "pid")
    public String pid;
    @SerializedName("pinfo")
    @JSONField(name = "pinfo")
    public String pinfo;

    public String getOid() {
        return oid;
    }

    public String getPid() {
        return pid;
    }

    public String getPinfo() {
        return pinfo;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPinfo(String pinfo) {
        this.pinfo = pinfo;
    }
}
