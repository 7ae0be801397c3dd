/*
 * Holds one record parsed from JSON: string fields for identifiers, names, images, times and extra
 * text, and int fields for ptype, price and pstatus. Gson and fastjson annotations name the same
 * keys, so the bean reads the same way under either parser; a change to a key must be made in both
 * annotations.
 */
package com.by.zhangying.adhelper.https.entity;

import com.google.gson.annotations.SerializedName;

import com.alibaba.fastjson.annotation.JSONField;

public class PayHistoryBean {

    @SerializedName("oid")
    @JSONField(name = "oid")
    public String oid;
    @SerializedName("pid")
    @JSONField(name = "pid")
    public String pid;
    @SerializedName("pinfo")
    @JSONField(name = "pinfo")
    public String pinfo;
    /**
     * Held as one string; this class does no splitting into separate image entries.
     */
    @SerializedName("pimgs")
    @JSONField(name = "pimgs")
    public String pimgs;
    @SerializedName("pname")
    @JSONField(name = "pname")
    public String pname;
    @SerializedName("ptype")
    @JSONField(name = "ptype")
    public int ptype;
    /**
     * Stored as the parsed int with no unit, scaling or formatting applied; a missing key leaves
     * zero, which reads the same as a zero price.
     */
    @SerializedName("price")
    @JSONField(name = "price")
    public int price;
    @SerializedName("ztno")
    @JSONField(name = "ztno")
    public String ztno;
    /**
     * A missing key leaves zero, indistinguishable here from an explicit zero status.
     */
    @SerializedName("pstatus")
    @JSONField(name = "pstatus")
    public int pstatus;
    /**
     * Both times are kept as raw strings with no date parsing, so any ordering on them is text
     * order.
     */
    @SerializedName("ctime")
    @JSONField(name = "ctime")
    public String ctime;
    @SerializedName("ptime")
    @JSONField(name = "ptime")
    public String ptime;
    @SerializedName("info")
    @JSONField(name = "info")
    public String info;

    public String getCtime() {
        return ctime;
    }

    public String getInfo() {
        return info;
    }

    public String getOid() {
        return oid;
    }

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

    public int getPrice() {
        return price;
    }

    public int getPstatus() {
        return pstatus;
    }

    public String getPtime() {
        return ptime;
    }

    public int getPtype() {
        return ptype;
    }

    public String getZtno() {
        return ztno;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setOid(String oid) {
        this.oid = oid;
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

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPstatus(int pstatus) {
        this.pstatus = pstatus;
    }

    public void setPtime(String ptime) {
        this.ptime = ptime;
    }

    public void setPtype(int ptype) {
        this.ptype = ptype;
    }

    public void setZtno(String ztno) {
        this.ztno = ztno;
    }
}
