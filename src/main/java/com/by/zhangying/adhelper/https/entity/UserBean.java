/*
 * Carries one user record parsed from JSON by Gson or fastjson, keyed by the same names in both.
 * The fields are strings except a boxed sex value and a free-form ext map. Missing keys leave
 * nulls.
 */
package com.by.zhangying.adhelper.https.entity;

import com.google.gson.annotations.SerializedName;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Map;

public class UserBean {

    @SerializedName("uid")
    @JSONField(name = "uid")
    public String uid;
    @SerializedName("uname")
    @JSONField(name = "uname")
    public String uname;
    /**
     * Boxed Integer, so an absent key gives null rather than 0. Unboxing getSex() into an int
     * without a null check throws NullPointerException.
     */
    @SerializedName("sex")
    @JSONField(name = "sex")
    public Integer sex;
    @SerializedName("icon")
    @JSONField(name = "icon")
    public String icon;
    @SerializedName("nickname")
    @JSONField(name = "nickname")
    public String nickname;
    @SerializedName("dtoken")
    @JSONField(name = "dtoken")
    public String dtoken;
    /**
     * An open-ended map. Its value types depend on the parser: Gson gives numbers as Double by
     * default, while fastjson builds its own JSON types. The map is null if "ext" is absent.
     */
    @SerializedName("ext")
    @JSONField(name = "ext")
    public Map<String, Object> ext;

    public String getDtoken() {
        return dtoken;
    }

    public Map<String, Object> getExt() {
        return ext;
    }

    public String getIcon() {
        return icon;
    }

    public String getNickname() {
        return nickname;
    }

    public Integer getSex() {
        return sex;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public void setDtoken(String dtoken) {
        this.dtoken = dtoken;
    }

    public void setExt(Map<String, Object> ext) {
        this.ext = ext;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}
