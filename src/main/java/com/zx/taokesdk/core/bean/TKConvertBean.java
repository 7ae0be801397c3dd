package com.zx.taokesdk.core.bean;

/**
 * Buy links of one goods item from the convert call, best first.
 */
public class TKConvertBean {
    public String coupon_click_url;
    public String coupon_short_url;
    public String sclick_url;
    public String item_url;

    public String getCoupon_click_url() {
        return coupon_click_url;
    }

    public String getCoupon_short_url() {
        return coupon_short_url;
    }

    public String getSclick_url() {
        return sclick_url;
    }

    public String getItem_url() {
        return item_url;
    }
}
