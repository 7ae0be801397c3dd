package com.zx.taokesdk.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.zx.taokesdk.core.activity.TKH5Activity;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.ads.AdManager;

public class Util {
    /** The module's unit of size: a ninth of the screen's short side, 120 px on a 1080 px screen. */
    public static int getIconSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels) / 9;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : dip2px(context, 24);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A rebate code is the amount in fen: 150 is 1.5 yuan. */
    public static float convertMoney(int fcode) {
        return fcode / 100f;
    }

    /** The rebate in yuan with two decimals: 150 gives "1.50", 5 gives "0.05". */
    public static String convertMoneyStr(int fcode) {
        return String.format(Locale.US, "%.2f", fcode / 100.0);
    }

    /** An alpha of 0..255 as 0..1. */
    public static float formatAlpha(int alpha) {
        return Math.max(0, Math.min(255, alpha)) / 255f;
    }

    /** Re-formats a date text; a text that does not parse is returned as it is. */
    public static String formatDT(String fromPattern, String toPattern, String value) {
        try {
            return new SimpleDateFormat(toPattern, Locale.US).format(new SimpleDateFormat(fromPattern, Locale.US).parse(value));
        } catch (Exception e) {
            return value;
        }
    }

    public static void loge(String msg) {
        Log.e("TaoKeSDK", String.valueOf(msg));
    }

    public static void toast(String msg) {
        Toast.makeText(AdManager.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens a buy link in the app that handles it (Taobao, or a browser); where none does, the
     * module's own web page screen shows it.
     */
    public static void openTb(Activity activity, String link) {
        if (activity == null || link == null || link.isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(activity, TKH5Activity.class);
            intent.putExtra("url", link);
            intent.putExtra("title", "淘宝");
        }
        activity.startActivity(intent);
    }

    /** Cuts a text to len units, a CJK character counting two and any other one. */
    public static String subStringCN(String text, int len) {
        if (text == null) return "";
        int units = 0;
        for (int i = 0; i < text.length(); i++) {
            units += text.charAt(i) > 0xff ? 2 : 1;
            if (units > len) return text.substring(0, i);
        }
        return text;
    }
}
