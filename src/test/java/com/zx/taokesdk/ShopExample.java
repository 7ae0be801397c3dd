package com.zx.taokesdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.zx.taokesdk.core.activity.TKShopHomeActivity;

/**
 * The README's example: how a host app opens the shop. The start command runs it for the tap
 * "example:shop".
 */
public class ShopExample {
    public static void open(Context context) {
        TaoKeSDK.initSDK("your-tk-id");
        Intent intent = new Intent(context, TKShopHomeActivity.class);
        intent.putExtra("headConfig", new HeadConfig(false, Color.parseColor("#F5402E"), Color.WHITE));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
