package com.zx.taokesdk.core.bean;

/**
 * A card of the material list, as the goods API sends it. user_type 0 is Taobao, fcode the rebate in fen.
 */
public class TKMaterialBean {
    public String item_id;
    public String pict_url;
    public String title;
    public int user_type;
    public float zk_final_price;
    public float coupon_amount;
    public int volume;
    public int fcode;

    public String getItem_id() {
        return item_id;
    }

    public String getPict_url() {
        return pict_url;
    }

    public String getTitle() {
        return title;
    }

    public int getUser_type() {
        return user_type;
    }

    public float getZk_final_price() {
        return zk_final_price;
    }

    public float getCoupon_amount() {
        return coupon_amount;
    }

    public int getVolume() {
        return volume;
    }

    public int getFcode() {
        return fcode;
    }
}
