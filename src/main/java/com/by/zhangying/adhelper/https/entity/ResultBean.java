/*
 * Holds one reply of the app's server, with Gson and fastjson annotations mapping the same three
 * JSON keys onto the public fields; the getters return the fields as parsed.
 */
package com.by.zhangying.adhelper.https.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope {"code","message","data"} of the app's server; code 1 is success.
 */
public class ResultBean<T> {

    /**
     * An int: when the reply has no code it stays 0, which is not success.
     */
    @SerializedName("code")
    @JSONField(name = "code")
    public int code;
    @SerializedName("message")
    @JSONField(name = "message")
    public String message;
    @SerializedName("data")
    @JSONField(name = "data")
    public T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
