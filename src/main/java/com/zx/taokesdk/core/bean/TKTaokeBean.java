package com.zx.taokesdk.core.bean;

/**
 * A goods card of the category and search lists (BeanUtil makes it from TKHdkGoodsItem).
 * fcode is the rebate in fen; shop_type 1 is Tmall, 0 Taobao.
 */
public class TKTaokeBean {
    public String goods_id;
    public int fcode;
    public int shop_type;
    public String main_pic;
    public String title;
    public float original_price;
    public float actual_price;
    public float coupon_price;
    public int month_sales;
    public String shopName;

    public String getGoods_id() {
        return goods_id;
    }

    public int getFcode() {
        return fcode;
    }

    public int getShop_type() {
        return shop_type;
    }

    public String getMain_pic() {
        return main_pic;
    }

    public String getTitle() {
        return title;
    }

    public float getOriginal_price() {
        return original_price;
    }

    public float getActual_price() {
        return actual_price;
    }

    public float getCoupon_price() {
        return coupon_price;
    }

    public int getMonth_sales() {
        return month_sales;
    }

    public String getShopName() {
        return shopName;
    }
}
