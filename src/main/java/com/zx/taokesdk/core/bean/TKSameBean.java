package com.zx.taokesdk.core.bean;

/**
 * A recommended card of the detail page (BeanUtil makes it from TKHdkGoodsItem).
 * size is the original price, quanhou_jiage the price after coupon.
 */
public class TKSameBean {
    public String tao_id;
    public String tao_title;
    public String pict_url;
    public String white_image;
    public float quanhou_jiage;
    public float size;
    public float coupon_info_money;
    public int volume;

    public String getTao_id() {
        return tao_id;
    }

    public String getTao_title() {
        return tao_title;
    }

    public String getPict_url() {
        return pict_url;
    }

    public String getWhite_image() {
        return white_image;
    }

    public float getQuanhou_jiage() {
        return quanhou_jiage;
    }

    public float getSize() {
        return size;
    }

    public float getCoupon_info_money() {
        return coupon_info_money;
    }

    public int getVolume() {
        return volume;
    }
}
