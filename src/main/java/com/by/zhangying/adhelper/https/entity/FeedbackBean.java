package com.by.zhangying.adhelper.https.entity;

import b.f.a.t.c_2;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Field names equal the wire keys exactly, including the single capitals Q and A.
 */
public class FeedbackBean {

    @c_2("Q")
    @JSONField(name = "Q")
    public String Q;
    @c_2("A")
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
