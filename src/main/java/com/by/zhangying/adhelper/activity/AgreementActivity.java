package com.by.zhangying.adhelper.activity;

import android.content.Context;
import android.content.Intent;

import com.zy.app.idphoto.activity.ShowTxtActivity;

import zjz.con.R;

/**
 * The user agreement (page 0) and the privacy policy (page 1): asset texts that ShowTxtActivity
 * shows under their title.
 */
public final class AgreementActivity {

    public static void start(Context context, int page) {
        context.startActivity(new Intent(context, ShowTxtActivity.class)
                .putExtra("title", context.getString(page == 0 ? R.string.agreement_title : R.string.privacy_title))
                .putExtra("file", page == 0 ? "agreement.txt" : "privacy.txt"));
    }
}
