/*
 * Maps a JSON object whose keys huawei, oppo, other, vivo, xiaomi and zytest each hold a nested
 * object of one shape, read into a Bean, plus a top-level sid string. Gson and fastjson
 * annotations name identical keys, so the class parses the same under either library; change both
 * together when a key changes.
 */
package com.by.zhangying.adhelper.https.entity;

import com.google.gson.annotations.SerializedName;

import com.alibaba.fastjson.annotation.JSONField;

public class ConfigInfo {

    /**
     * A key absent from the JSON leaves its Bean field null, so each of the six Bean getters can
     * return null.
     */
    @SerializedName("huawei")
    @JSONField(name = "huawei")
    public Bean huawei;
    @SerializedName("oppo")
    @JSONField(name = "oppo")
    public Bean oppo;
    @SerializedName("other")
    @JSONField(name = "other")
    public Bean other;
    /**
     * Read as a plain string with no checks; null when the key is absent.
     */
    @SerializedName("sid")
    @JSONField(name = "sid")
    public String sid;
    @SerializedName("vivo")
    @JSONField(name = "vivo")
    public Bean vivo;
    @SerializedName("xiaomi")
    @JSONField(name = "xiaomi")
    public Bean xiaomi;
    @SerializedName("zytest")
    @JSONField(name = "zytest")
    public Bean zytest;

    public Bean getHuawei() {
        return huawei;
    }

    public Bean getOppo() {
        return oppo;
    }

    public Bean getOther() {
        return other;
    }

    public String getSid() {
        return sid;
    }

    public Bean getVivo() {
        return vivo;
    }

    public Bean getXiaomi() {
        return xiaomi;
    }

    public Bean getZytest() {
        return zytest;
    }

    public void setHuawei(Bean huawei) {
        this.huawei = huawei;
    }

    public void setOppo(Bean oppo) {
        this.oppo = oppo;
    }

    public void setOther(Bean other) {
        this.other = other;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setVivo(Bean vivo) {
        this.vivo = vivo;
    }

    public void setXiaomi(Bean xiaomi) {
        this.xiaomi = xiaomi;
    }

    public void setZytest(Bean zytest) {
        this.zytest = zytest;
    }

    /**
     * Static nested type shared by all six keyed fields, so a field added here appears under every
     * key; being static lets a parser build it without a ConfigInfo.
     */
    public static class Bean {

        @SerializedName("dpscheme")
        @JSONField(name = "dpscheme")
        public String dpscheme;
        /**
         * The JSON key is upper case while the field is lower case; the annotation, not the field
         * name, decides the key, so the field may be renamed but the annotation must match the
         * server's spelling exactly.
         */
        @SerializedName("JRTT_SEC")
        @JSONField(name = "JRTT_SEC")
        public int jrtt_sec;
        @SerializedName("TENCENT_SEC")
        @JSONField(name = "TENCENT_SEC")
        public int tencent_sec;
        @SerializedName("um")
        @JSONField(name = "um")
        public String um;
        @SerializedName("vjump")
        @JSONField(name = "vjump")
        public int vjump;

        public String getDpscheme() {
            return dpscheme;
        }

        public int getJrtt_sec() {
            return jrtt_sec;
        }

        public int getTencent_sec() {
            return tencent_sec;
        }

        public String getUm() {
            return um;
        }

        public int getVjump() {
            return vjump;
        }

        public void setDpscheme(String dpscheme) {
            this.dpscheme = dpscheme;
        }

        public void setJrtt_sec(int jrtt_sec) {
            this.jrtt_sec = jrtt_sec;
        }

        public void setTencent_sec(int tencent_sec) {
            this.tencent_sec = tencent_sec;
        }

        public void setUm(String um) {
            this.um = um;
        }

        public void setVjump(int vjump) {
            this.vjump = vjump;
        }
    }
}
