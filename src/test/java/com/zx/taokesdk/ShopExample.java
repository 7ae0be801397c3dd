package com.zx.taokesdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.fragment.app.FragmentActivity;

import com.zx.taokesdk.core.activity.TKCategoryActivity;
import com.zx.taokesdk.core.activity.TKMaterialActivity;
import com.zx.taokesdk.core.activity.TKShopHomeActivity;
import com.zx.taokesdk.core.fragment.TKSearchBarH5Fragment;

/**
 * The README's examples: how a host app opens the shop's screens. The start command runs them for
 * the taps "example:shop", "example:category", "example:material" and "example:searchbar" (the search
 * bar over a web page, a fragment that the host's own screen, here the current one, shows).
 */
public class ShopExample {
    public static void open(Context context, String screen) {
        TaoKeSDK.initSDK("your-tk-id");
        HeadConfig head = new HeadConfig(false, Color.parseColor("#F5402E"), Color.WHITE);
        if (screen.equals("searchbar")) {
            TKSearchBarH5Fragment page = new TKSearchBarH5Fragment(TaoKeSDK.baseUrl + "img/60001.png", head);
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
            return;
        }
        Intent intent;
        if (screen.equals("category")) {
            intent = new Intent(context, TKCategoryActivity.class).putExtra("cid", "1").putExtra("keyword", "T恤").putExtra("head", head);
        } else if (screen.equals("material")) {
            intent = new Intent(context, TKMaterialActivity.class).putExtra("mid", "3756").putExtra("title", "好物推荐").putExtra("head", head);
        } else {
            intent = new Intent(context, TKShopHomeActivity.class).putExtra("headConfig", head);
        }
        context.startActivity(intent);
    }
}
