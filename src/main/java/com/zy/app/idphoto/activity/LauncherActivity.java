/*
 * Activity with no UI that runs on launch. On its first onStart it shows the agreement dialog
 * unless it was accepted before, then asks ApiClient for the ad switch status. Success and failure
 * both lead to startNextPage, which runs the deferred App setup, sets up AdManager and shows the
 * splash. When the splash closes, it opens MainActivity or GuideActivity depending on
 * is_read_guide.
 */
package com.zy.app.idphoto.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.ads.AdManager;
import app.net.api.ApiClient;
import app.net.listener.StatusListener;
import app.config.AppConfig;
import app.dialog.AgreementDialog;
import app.photo.core.common.ui.listener.OnDialogClickListener;
import app.idphoto.util.AppUtils;
import app.photo.core.common.util.PrefHelper;

import com.by.zhangying.adhelper.https.entity.ZYOFF;
import com.zy.app.idphoto.App;

/**
 * 无UI启动页
 */
public class LauncherActivity extends Activity implements StatusListener {

	/**
	 * Keeps the agreement and ad flow from running again when onStart is called a second time.
	 */
	public boolean firstStart = true;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (firstStart) {
			firstStart = false;
			if (!PrefHelper.getBoolean("is_agree_agreement")) {
				AgreementDialog dialog = new AgreementDialog(this);
				dialog.setOnDialogClickListener(new OnDialogClickListener() {
					@Override
					public void onClick(View view, int type) {
						// Type 0 ends the process. Type 1 saves the acceptance, so later launches
						// go straight to loadSplashAd.
						if (type == 0) {
							dialog.dismiss();
							System.exit(0);
						} else if (type == 1) {
							dialog.dismiss();
							PrefHelper.putBoolean("is_agree_agreement", true);
							loadSplashAd();
						}
					}
				});
				dialog.show();
			} else {
				loadSplashAd();
			}
		}
	}

	/**
	 * 请求广告开关状态，结果回调到 onSuccess / onFailure
	 */
	public final void loadSplashAd() {
		ApiClient.getInstance().requestAdStatus(this, "YOUR_APP_ID");
	}

	@Override
	public void onSuccess(ZYOFF data) {
		AppUtils.logError("onZYOffSuccess " + data.getCode() + " " + data.getMessage());
		// A value of 0 clears the matching off flag, and any other value leaves AppConfig as it
		// was.
		if (data.getData().getCsj() == 0) {
			AppConfig.jrttOff = false;
		}
		if (data.getData().getTx() == 0) {
			AppConfig.tencentOff = false;
		}
		startNextPage();
	}

	@Override
	public void onFailure(int code, String message) {
		AppUtils.logError("onZYOffFail request fail " + code + " " + message);
		// A failed request still moves on, with the ad flags unchanged.
		startNextPage();
	}

	/**
	 * 进入下一页面
	 */
	public final void startNextPage() {
		// initAll runs before AdManager is set up. Umeng starts only when showOrder is non-zero,
		// with preInit before init.
		App.getInstance().initAll();
		if (AppConfig.showOrder != 0) {
			App.getInstance().preInitUmeng();
			App.getInstance().initUmeng();
		}
		AdManager.init(this, AppConfig.buildConfigMap());

		AdManager.getInstance().showSplash(this, new AdManager.AdCloseListener() {
			@Override
			public void onClose() {
				if (PrefHelper.getBoolean("is_read_guide")) {
					startActivity(new Intent(LauncherActivity.this, MainActivity.class));
					finish();
				} else {
					startActivity(new Intent(LauncherActivity.this, GuideActivity.class));
					finish();
				}
			}
		});
	}

}
