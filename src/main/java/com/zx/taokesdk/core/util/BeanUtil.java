/*
 * Maps each TKHdkGoodsItem field by field to a new card bean, in list order. One method builds the
 * goods cards (TKTaokeBean) and one builds the same-item cards (TKSameBean).
 */
package com.zx.taokesdk.core.util;

import com.zx.taokesdk.core.bean.TKHdkGoodsItem;
import com.zx.taokesdk.core.bean.TKSameBean;
import com.zx.taokesdk.core.bean.TKTaokeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the goods API's items into the cards the lists show. A null list gives null.
 */
public class BeanUtil {
    public static List<TKTaokeBean> hdkGoodsItems2TaoKeBeans(List<TKHdkGoodsItem> items) {
        if (items == null) return null;
        List<TKTaokeBean> beans = new ArrayList<>();
        for (TKHdkGoodsItem item : items) {
            TKTaokeBean bean = new TKTaokeBean();
            bean.goods_id = item.itemid;
            // The rebate is stored in fen: a tkmoney of 1.5 becomes 150, which Util.convertMoney
            // turns back into 1.5.
            bean.fcode = Math.round(item.tkmoney * 100);
            // Shop type "B" becomes 1; any other value, null included, becomes 0.
            bean.shop_type = "B".equals(item.shoptype) ? 1 : 0;
            bean.main_pic = item.itempic;
            bean.title = item.itemtitle;
            bean.original_price = item.itemprice;
            bean.actual_price = item.itemendprice;
            bean.coupon_price = item.couponmoney;
            bean.month_sales = item.itemsale;
            bean.shopName = item.shopname;
            beans.add(bean);
        }
        return beans;
    }

    /**
     * Fills the same-item card from the same source fields, using that card's own field names.
     */
    public static List<TKSameBean> hdkGoodsItems2SameBeans(List<TKHdkGoodsItem> items) {
        if (items == null) return null;
        List<TKSameBean> beans = new ArrayList<>();
        for (TKHdkGoodsItem item : items) {
            TKSameBean bean = new TKSameBean();
            bean.tao_id = item.itemid;
            bean.tao_title = item.itemtitle;
            bean.pict_url = item.itempic;
            bean.quanhou_jiage = item.itemendprice;
            bean.size = item.itemprice;
            bean.coupon_info_money = item.couponmoney;
            bean.volume = item.itemsale;
            beans.add(bean);
        }
        return beans;
    }
}
