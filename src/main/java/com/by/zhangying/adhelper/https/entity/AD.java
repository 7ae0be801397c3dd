/*
 * Holds a parsed JSON response: an int code, a string message and a nested DataBean with two int
 * values. Each field carries a Gson and a fastjson annotation naming the same key, so either
 * library reads it the same way.
 */
package com.by.zhangying.adhelper.https.entity;

import com.google.gson.annotations.SerializedName;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Marked deprecated, so any use of this type draws a compiler warning.
 */
@Deprecated
public class AD {

    @SerializedName("code")
    @JSONField(name = "code")
    public int code;
    @SerializedName("data")
    @JSONField(name = "data")
    public DataBean data;
    @SerializedName("message")
    @JSONField(name = "message")
    public String message;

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
     * Static, so a parser can build it without an AD; absent keys leave news and welfare at zero.
     */
    public static class DataBean {

        @SerializedName("news")
        @JSONField(name = "news")
        public int news;
        @SerializedName("welfare")
        @JSONField(name = "welfare")
        public int welfare;

        public int getNews() {
            return news;
        }

        public int getWelfare() {
            return welfare;
        }

        public void setNews(int news) {
            this.news = news;
        }

        public void setWelfare(int welfare) {
            this.welfare = welfare;
        }
    }
}
