package com.zx.taokesdk.core.bean;

/**
 * A goods item as the goods API lists it: prices in yuan (itemprice before, itemendprice after the
 * coupon), shoptype "B" Tmall or "C" Taobao, tkmoney the rebate. BeanUtil turns it into the cards.
 */
public class TKHdkGoodsItem {
    public String itemid;
    public String itemtitle;
    public String itempic;
    public float itemprice;
    public float itemendprice;
    public float couponmoney;
    public int itemsale;
    public String shoptype;
    public String shopname;
    public float tkmoney;
}
