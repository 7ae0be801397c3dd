/*
 * Reads the video SDK config from an asset JSON named after AdConfig.configUrl, starts AppLog with
 * the app id from that config, then starts DPSdk with the same file. The outcome is recorded in
 * AdConfig under bit flag 4. A failed init re-runs the whole sequence with a lower retry count
 * until the count reaches zero. One lazily created shared instance holds no other state, and draw
 * widgets are built through the DPSdk factory.
 */
package app.draw;

import android.content.Context;

import app.ads.config.AdConfig;
import adhelper.permission.AdLog;
import com.google.gson.Gson;

import com.by.zhangying.adhelper.https.entity.TTVideo;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.dp.IDPWidgetFactory;

public final class DrawSdkManager {
    public static volatile DrawSdkManager instance;

    /**
     * Double-checked locking: the volatile field lets a thread that skips the lock see a fully
     * built instance.
     */
    public static DrawSdkManager getInstance() {
        if (instance == null) {
            synchronized (DrawSdkManager.class) {
                if (instance == null) {
                    instance = new DrawSdkManager();
                }
            }
        }
        return instance;
    }

    public void init(final Context context) {
        // Three retries means at most four init attempts in total.
        initSdk(context, 3);
    }

    public final void initSdk(final Context context, final int tries) {
        // Each attempt, including each retry, reads and parses the asset again.
        TTVideo ttVideo = new Gson().fromJson(AdLog.AssetReader.read(AdConfig.configUrl+".json"), TTVideo.class);
        // A missing or unparseable file disables flag 4 and skips SDK init, so addInitDoneFlags(4) is
        // not called on this path.
        if (ttVideo == null) {
            AdLog.log("DPHolder", (AdConfig.isDebug() ? AdConfig.configUrl : "xxxxx") + ".json   文件未找到", true);
            AdConfig.disableFlags(4);
            return;
        }
        InitConfig config = new InitConfig(ttVideo.getInit().getApp_id(), AdConfig.deepLinkScheme);
        config.setUriConfig(0);
        config.a(true);
        config.b(true);

        AppLog.init(context, config);

        // AppLog was initialised just above, so DPSdk is told not to initialise it again.
        DPSdkConfig sdkConfig = new DPSdkConfig.Builder()
                .debug(true)
                .needInitAppLog(false)
                .initListener(new DPSdkConfig.InitListener() {
                    @Override
                    public void onInitComplete(boolean isSuccess) {
                        if (isSuccess) {
                            AdConfig.addInitOkFlags(4);
                            AdConfig.addInitDoneFlags(4);
                        } else {
                            // Tracing init(context): failures with tries 3, 2 and 1 each retry
                            // with one less, and a failure with tries 0 ends in the final-failure
                            // branch.
                            if (tries > 0) {
                                retryInit(DrawSdkManager.this, context, tries - 1);
                            } else {
                                // Flag 4 is marked done only on final success or final failure,
                                // never after a failure that will be retried.
                                AdConfig.disableFlags(4);
                                AdConfig.removeInitOkFlags(4);
                                AdConfig.addInitDoneFlags(4);
                            }
                        }
                        // Logged after the flags are updated or the retry is started.
                        AdLog.log("DPHolder", "init result=" + isSuccess, true);
                    }
                })
                .build();

        DPSdk.init(context, AdConfig.configUrl+".json", sdkConfig);
    }

    /**
     * Lets the anonymous listener call initSdk again on the owning manager with the reduced count.
     */
    public static void retryInit(DrawSdkManager manager, Context context, int tries) {
        manager.initSdk(context, tries);
    }

    public IDPWidget createDrawWidget(DPWidgetDrawParams params) {
        return getFactory().createDraw(params);
    }

    public final IDPWidgetFactory getFactory() {
        return DPSdk.factory();
    }
}
