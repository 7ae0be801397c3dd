/*
 * Checks, under Robolectric, the plain rules beneath the shop screens. The first test checks that
 * starting the host app's ad manager hands the shop its id from the config map. The second checks
 * the float money and text helpers in Arith and Util. The third checks how parsed goods items
 * become card beans and same-item beans. Each test reads only static helpers or static SDK state.
 */
package com.zx.taokesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.zx.taokesdk.core.bean.TKHdkGoodsItem;
import com.zx.taokesdk.core.bean.TKSameBean;
import com.zx.taokesdk.core.bean.TKTaokeBean;
import com.zx.taokesdk.core.util.Arith;
import com.zx.taokesdk.core.util.BeanUtil;
import com.zx.taokesdk.core.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import app.ads.AdManager;
import app.ads.config.AdConfig;
import app.config.AppConfig;

/** The rules the shop's screens rest on: money arithmetic, bean conversion. */
@RunWith(RobolectricTestRunner.class)
public class ShopRulesTest {

    @Test
    public void theAppStartsTheShopWhenItsSwitchIsOn() {
        // The map holds the app's shipped settings; the two puts set the shop switch key and the
        // id that AdManager.init is expected to pass to the SDK.
        Map<String, Object> config = AppConfig.buildConfigMap();
        config.put("AD_TK_OFF", true);
        config.put("AD_TK_ID", "tk-7");
        TaoKeSDK.initSDK("");
        AdManager.init(RuntimeEnvironment.getApplication(), config);
        // The ad switches are static, so they are put back to their shipped state for later tests.
        AdConfig.resetFlags();
        assertEquals("tk-7", TaoKeSDK.appId);
    }

    @Test
    public void moneyAndDiscountArithmetic() {
        // 29.9 minus 5 as floats carries rounding noise; toString is expected to print it as
        // "24.9".
        assertEquals("24.9", Arith.toString(Arith.sub(29.9f, 5f)));
        // A whole value prints with no ".0".
        assertEquals("59", Arith.toString(59.0f));
        assertEquals(99f, Arith.sub(99f), 0f);
        // 59 / 99 = 0.59596…, which is expected to come back as 0.596, three places.
        assertEquals(0.596f, Arith.div(59f, 99f), 0.00001f);
        // Division by zero gives 0, not infinity or NaN.
        assertEquals(0f, Arith.div(5f, 0f), 0f);
        // Amounts in cents: 150 becomes 1.5, and 5 becomes the string "0.05".
        assertEquals(1.5f, Util.convertMoney(150), 0f);
        assertEquals("0.05", Util.convertMoneyStr(5));
        assertEquals("2026-12-01", Util.formatDT("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "2026-12-01 08:30:00"));
        // The result fits a count in which each Chinese character takes two units: 2 + 2 + 1 = 5,
        // so the second letter would be the sixth unit and is cut.
        assertEquals("淘宝a", Util.subStringCN("淘宝ab", 5));
    }

    @Test
    public void goodsItemsBecomeCards() {
        List<TKHdkGoodsItem> items = JSON.parseArray("[{\"itemid\":\"7\",\"itemtitle\":\"t\",\"itemprice\":129,\"itemendprice\":99,"
                + "\"couponmoney\":30,\"itemsale\":12,\"shoptype\":\"B\",\"shopname\":\"s\",\"tkmoney\":5.9}]", TKHdkGoodsItem.class);
        TKTaokeBean card = BeanUtil.hdkGoodsItems2TaoKeBeans(items).get(0);
        assertEquals("7", card.getGoods_id());
        // tkmoney 5.9 becomes fcode 590, the rebate times 100 as an int.
        assertEquals(590, card.getFcode());
        assertEquals(1, card.getShop_type());
        assertEquals(99f, card.getActual_price(), 0f);
        TKSameBean same = BeanUtil.hdkGoodsItems2SameBeans(items).get(0);
        // The same-item bean keeps the list price 129 in its size field and the after-coupon price
        // 99 in quanhou_jiage.
        assertEquals(129f, same.getSize(), 0f);
        assertEquals(99f, same.getQuanhou_jiage(), 0f);
        // A null list gives null, not an empty list.
        assertNull(BeanUtil.hdkGoodsItems2TaoKeBeans(null));
    }
}
