/*
 * Wraps a response envelope: an int code, a message, and a DataBean of integer flags read from
 * one- or two-letter JSON keys. Gson and fastjson are both annotated with identical keys, so
 * either parses the same payload.
 */
package com.by.zhangying.adhelper.https.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.alibaba.fastjson.annotation.JSONField;

public class ZYOFF {

    /**
     * Primitive, so a missing "code" reads as 0.
     */
    @SerializedName("code")
    @JSONField(name = "code")
    public int code;
    @SerializedName("message")
    @JSONField(name = "message")
    public String message;
    @SerializedName("data")
    @JSONField(name = "data")
    public DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * All nine fields are primitive ints, so each missing key yields 0. Most Java names differ
     * from their wire keys, for example dpn from "n1" and news from "n", so a key change must be
     * made in both annotations.
     */
    public static class DataBean {

        @Expose(serialize = false, deserialize = false)
        @JSONField(serialize = false, deserialize = false)
        @Deprecated
        public int cs;
        /**
         * Read from "n1", while dpv uses "v". Swapping these short keys would silently exchange
         * values, because both are plain ints.
         */
        @SerializedName(value = "n1")
        @JSONField(name = "n1")
        public int dpn;
        @SerializedName(value = "v")
        @JSONField(name = "v")
        public int dpv;
        @Expose(serialize = false, deserialize = false)
        @JSONField(serialize = false, deserialize = false)
        @Deprecated
        public int ts;
        @SerializedName(value = "n")
        @JSONField(name = "n")
        public int news;
        @SerializedName(value = "m")
        @JSONField(name = "m")
        public int tk;
        @SerializedName(value = "c")
        @JSONField(name = "c")
        public int csj; //穿山甲sdk
        @SerializedName(value = "f")
        @JSONField(name = "f")
        public int welfare; //福利
        @SerializedName(value = "t")
        @JSONField(name = "t")
        public int tx; //腾讯

        /**
         * The deprecated accessors still just return or assign the field. They do nothing beyond
         * the deprecation marking.
         */
        @Deprecated
        public int getCs() {
            return cs;
        }

        public int getDpn() {
            return dpn;
        }

        public int getDpv() {
            return dpv;
        }

        @Deprecated
        public int getTs() {
            return ts;
        }

        public int getNews() {
            return news;
        }

        public int getTk() {
            return tk;
        }

        public int getCsj() {
            return csj;
        }

        public int getWelfare() {
            return welfare;
        }

        public int getTx() {
            return tx;
        }

        @Deprecated
        public void setCs(int cs) {
            this.cs = cs;
        }

        public void setDpn(int dpn) {
            this.dpn = dpn;
        }

        public void setDpv(int dpv) {
            this.dpv = dpv;
        }

        @Deprecated
        public void setTs(int ts) {
            this.ts = ts;
        }

        public void setNews(int news) {
            this.news = news;
        }

        public void setTk(int tk) {
            this.tk = tk;
        }

        public void setCsj(int csj) {
            this.csj = csj;
        }

        public void setWelfare(int welfare) {
            this.welfare = welfare;
        }

        public void setTx(int tx) {
            this.tx = tx;
        }
    }
}
