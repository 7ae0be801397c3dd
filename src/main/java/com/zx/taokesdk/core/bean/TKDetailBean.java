/*
 * Plain holder of the detail call's fields: public fields plus matching getters, with no setters
 * or logic. Any field the parser does not set keeps Java's default, null for references and 0 for
 * numbers.
 */
package com.zx.taokesdk.core.bean;

import java.util.List;

/**
 * Goods detail from the detail call. Times are "yyyy-MM-dd HH:mm:ss"; shopType 1 is Tmall.
 */
public class TKDetailBean {
    /**
     * Two separate identifiers are kept; nothing here links or checks one against the other.
     */
    public String goodsId;
    public String id;
    /**
     * Prices are floats, so a value such as 0.1 is stored only approximately; round or format the
     * value before showing or comparing it.
     */
    public float originalPrice;
    public float actualPrice;
    public float couponPrice;
    /**
     * The times are strings: compare them only after parsing, or as text, which orders correctly
     * because the fixed, zero-padded pattern sorts the same way as time.
     */
    public String couponStartTime;
    public String couponEndTime;
    /**
     * Null when the answer had no image list; check before iterating.
     */
    public List<String> images;
    public String mainPic;
    public List<String> specialText;
    /**
     * Unlike the float prices, this one is text and must be parsed before any arithmetic.
     */
    public String reservePrice;
    /**
     * Any value other than 1 is simply not Tmall here.
     */
    public int shopType;
    public String title;
    public String freeShipmentText;
    public String provcity;
    public int monthSales;
    public String shopName;
    public String shopLogo;
    public String shopLevel;
    /**
     * The three scores are text; parse them before comparing or computing with them.
     */
    public String dsrScore;
    public String shipScore;
    public String serviceScore;
    public String couponLink;

    public String getGoodsId() {
        return goodsId;
    }

    public String getId() {
        return id;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public float getActualPrice() {
        return actualPrice;
    }

    public float getCouponPrice() {
        return couponPrice;
    }

    public String getCouponStartTime() {
        return couponStartTime;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public List<String> getImages() {
        return images;
    }

    public String getMainPic() {
        return mainPic;
    }

    public List<String> getSpecialText() {
        return specialText;
    }

    public String getReservePrice() {
        return reservePrice;
    }

    public int getShopType() {
        return shopType;
    }

    public String getTitle() {
        return title;
    }

    public String getFreeShipmentText() {
        return freeShipmentText;
    }

    public String getProvcity() {
        return provcity;
    }

    public int getMonthSales() {
        return monthSales;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getShopLevel() {
        return shopLevel;
    }

    public String getDsrScore() {
        return dsrScore;
    }

    public String getShipScore() {
        return shipScore;
    }

    public String getServiceScore() {
        return serviceScore;
    }

    public String getCouponLink() {
        return couponLink;
    }
}
