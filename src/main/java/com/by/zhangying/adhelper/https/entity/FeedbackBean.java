/*
 * Carries one pair of strings read from the JSON keys Q and A, with the same key names given to
 * both Gson and fastjson.
 */
package com.by.zhangying.adhelper.https.entity;

import com.google.gson.annotations.SerializedName;

import com.alibaba.fastjson.annotation.JSONField;

public class FeedbackBean {

    @SerializedName("Q")
    @JSONField(name = "Q")
    public String Q;
    @SerializedName("A")
    @JSONField(name = "A")
    public String A;

    public String getA() {
        return A;
    }

    public String getQ() {
        return Q;
    }

    public void setA(String a) {
        A = a;
    }

    public void setQ(String q) {
        Q = q;
    }
}
