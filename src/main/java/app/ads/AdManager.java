/*
 * Configures third-party ad and analytics SDKs from a key/value map, then sends show requests for
 * splash, feed, launch-screen and video ads to helper singletons. init(context, map) stores the
 * application context and writes each map entry into static AdConfig fields through applyConfig.
 * It then derives feature flags from AdConfig.showOrder and calls initSdks. initSdks checks the
 * flags 32, 1, 14 and 16 in turn and starts an SDK when its init is not done or not ok. Each show
 * method needs adNetworkEnabled and non-null arguments before it delegates; otherwise it logs
 * which condition failed, and the splash and video fallbacks still drive their callbacks.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zx.taokesdk.TaoKeSDK;

import java.util.Map;

import ad.ui.InfoFlowAdHelper;
import ad.ui.InfoFlowLeftHelper;
import ad.ui.LaunchScreenAdManager;
import ad.ui.SplashHelper;
import ad.ui.VideoAdManager;
import adhelper.permission.AdLog;
import app.ads.config.AdConfig;
import app.ads.csj.TTAdManagerHolder;
import app.draw.DrawSdkManager;

/**
 * 封装顶层广告管理
 */
public class AdManager {

  /**
   * Callback handed unchanged to SplashHelper by showSplash and showSplashInLayout, including on
   * their fallback paths.
   */
  public interface AdCloseListener {
    void onClose();
  }

  /**
   * Set only by init(Context), and only when AdLog.ActivityUtils.isUsable accepts the context.
   * While it is null, getContext and the constructor call AdConfig.initContext.
   */
  public static Context           appContext;
  public static String            TAG = "ADHelper";

  public static void init(Context context) {
    // The application context is stored instead of the given one, so an Activity passed here is
    // not held by this static field.
    if (AdLog.ActivityUtils.isUsable(context))
      appContext = context.getApplicationContext();
  }

  /**
   * The instance is built when InstanceHolder is first initialized, which the JVM runs once, so
   * every caller gets the same object.
   */
  public static synchronized AdManager getInstance() {
    return InstanceHolder.get();
  }

  /**
   * 按配置的标志位初始化各个渠道的第三方 sdk。
   */
  public static void initSdks() {
    //umeng 需要初始化（标志位 32）
    if (AdConfig.isFeatureOn(32)) {
      // Each SDK starts only when its feature flag is on and the init-done or init-ok check reports it
      // off.
      if (AdConfig.isInitNotDone(32) || AdConfig.isInitNotOk(32)) {
        AdLog.log(TAG, "umeng init", true);
        // The pre-init step runs before UMConfigure.init and uses the app key and channel read by
        // AdLog.MetaDataReader.
        UMConfigure.preInit(getContext().getApplicationContext(), AdLog.MetaDataReader.readMetaData("UMENG_APPKEY"),
                AdLog.MetaDataReader.readMetaData("UMENG_CHANNEL"));
        //预初始化
        AdLog.info(TAG, "onCreate:  友盟预初始化成功" + (AdConfig.isDebug() ? AdLog.MetaDataReader.readMetaData("UMENG_APPKEY") : ""));
        // Passes null as the third argument. Debug logging follows AdConfig.isDebug, and
        // encryption is turned off below.
        UMConfigure.init(getContext(), UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setProcessEvent(true);//支持多进程打点
        UMConfigure.setLogEnabled(AdConfig.isDebug());
        UMConfigure.setEncryptEnabled(false);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);//采用自动模式采集页面及时长
        // Setting both the ok and the done flag makes the not-done/not-ok check fail on a later
        // initSdks call, so the SDK is not started twice.
        AdConfig.addInitOkFlags(32);
        AdConfig.addInitDoneFlags(32);
      }
    }

    //tencent 需要初始化（标志位 1）
    if (AdConfig.isFeatureOn(1)) {
      if (AdConfig.isInitNotDone(1) || AdConfig.isInitNotOk(1)) {
        AdLog.log(TAG, "tencent init", true);
        // The channel string from AdConfig is turned into a numeric code and set globally before
        // GDTAdSdk.init reads the app id.
        int code = AdConfig.channelToCode(AdConfig.getChannel());
        GlobalSetting.setChannel(code);
        GDTAdSdk.init(getContext(), AdConfig.tencentAppId);
        AdConfig.addInitOkFlags(1);
        AdConfig.addInitDoneFlags(1);
      }
    }

    //jrtt 相关标志位（2 | 4 | 8）
    if (AdConfig.isFeatureOn(14)) {
      // When this combined check passes, only TTAdManagerHolder.ensureInit runs. The video (4) and
      // novel (8) branches are reached only in the else branch, so a single call does one or the
      // other, never both.
      if (AdConfig.isInitNotDone(14) || AdConfig.isInitNotOk(14)) {
        AdLog.log(TAG, "jrtt init", true);
        TTAdManagerHolder.ensureInit(getContext());
      } else {
        //jrtt-video 如果有，则需要初始化
        if (AdConfig.isFeatureOn(4)) {
          if (AdConfig.isInitNotDone(4) || AdConfig.isInitNotOk(4)) {
            // DrawSdkManager starts before the log line, so the log records a completed call.
            DrawSdkManager.getInstance().init(getContext());
            AdLog.log(TAG, "jrtt-video init", true);
          }
        }
        //jrtt-novel 只更新标志位
        if (AdConfig.isFeatureOn(8)) {
          if (AdConfig.isInitNotDone(8) || AdConfig.isInitNotOk(8)) {
            // The novel feature ends switched off: flag 8 is disabled and its ok flag is removed,
            // while its done flag is added.
            AdConfig.disableFlags(8);
            AdConfig.removeInitOkFlags(8);
            AdConfig.addInitDoneFlags(8);
            AdLog.log(TAG, "jrtt-novel init", true);
          }
        }
      }
    }

    //淘宝客 需要初始化（标志位 16）
    if (AdConfig.isFeatureOn(16)) {
      if (AdConfig.isInitNotDone(16) || AdConfig.isInitNotOk(16)) {
        AdLog.log(TAG, "tk init", true);
        // Passes tkId, which applyConfig fills from the AD_TK_ID key.
        TaoKeSDK.initSDK(AdConfig.tkId);
        AdConfig.addInitOkFlags(16);
        AdConfig.addInitDoneFlags(16);
      }
    }
  }

  /**
   * Falls back to AdConfig.initContext when init was never called or when it rejected the context.
   */
  public static Context getContext() {
    if (appContext == null) {
      AdConfig.initContext();
    }
    return appContext;
  }

  /**
   * Runs once, through InstanceHolder, and repeats getContext's fallback in case init has not yet
   * set appContext.
   */
  public AdManager() {
    if (appContext == null) {
      AdConfig.initContext();
    }
  }

  /**
   * Its only effect is to refresh the splash start stamp in SplashHelper; no SDK is shut down.
   */
  public void release() {
    SplashHelper.getInstance().refreshStartStamp();
  }

  /**
   * configMap must not be null, since entrySet is called on it. Entries are applied in the map's
   * iteration order, and the flag steps below can override flags set by the AD_*_OFF keys. For
   * example, showOrder 3 disables flag 1 whatever AD_Tencent_OFF set.
   */
  public static void init(Context context, Map<String, Object> configMap) {
    init(context);
    for (Map.Entry<String, Object> entry : configMap.entrySet()) {
      applyConfig(entry.getKey(), entry.getValue());
    }

    // Flags are derived only after every entry is applied, because showOrder and the fields read
    // here come from the map. Style 0 resets all flags.
    if (AdConfig.showOrder == 0) {
      AdConfig.resetFlags();
    } else {
      // Flag 4 needs jrttVideoEnabled and a scheme of 11 or more characters. For example, a
      // 10-character scheme turns it off.
      AdConfig.setFlag(4,
              (!TextUtils.isEmpty(AdConfig.deepLinkScheme) && AdConfig.deepLinkScheme.length() > 10) && AdConfig.jrttVideoEnabled);
      switch (AdConfig.showOrder) {
        case 3:
          AdConfig.disableFlags(1);
          break;
        case 4:
          AdConfig.disableFlags(2);
          break;
      }
    }
    initSdks();
  }

  public static void applyConfig(String key, Object value) {
    switch (key) {
      case "AD_SHOW_ORDER":
        // The value must be an Integer. Any other type throws ClassCastException, and null throws
        // NullPointerException when unboxed.
        AdConfig.showOrder = (int) value;
        break;
      case "JRTT_APP_ID":
        // String.valueOf turns a null value into the text "null", not a null id. The same holds
        // for every id key below.
        AdConfig.csjAppId = String.valueOf(value);
        break;
      case "JRTT_COOPEN_ID":
        AdConfig.csjSplashId = String.valueOf(value);
        break;
      case "JRTT_BANNER_ID":
        AdConfig.csjBannerId = String.valueOf(value);
        break;
      case "JRTT_SCREEN_ID":
        AdConfig.csjInterstitialId = String.valueOf(value);
        break;
      case "JRTT_VIDEO_ID":
        AdConfig.csjRewardId = String.valueOf(value);
        break;
      case "JRTT_INFO_FLOW_ID":
        AdConfig.csjFeedId = String.valueOf(value);
        break;
      case "JRTT_INFO_FLOW_LEFT_ID":
        AdConfig.csjFeedLeftId = String.valueOf(value);
        break;
      case "AD_Tencent_OFF":
        // Flag keys are ignored while adsEnabled is false. The value must be a Boolean, and null
        // fails when unboxed.
        if (AdConfig.adsEnabled)
          AdConfig.setFlag(1, (Boolean) value);
        break;
      case "TencentAppId":
        AdConfig.tencentAppId = String.valueOf(value);
        break;
      case "Tencent_COOPEN_ID":
        AdConfig.tencentSplashId = String.valueOf(value);
        break;
      case "Tencent_Banner_ID":
        AdConfig.tencentBannerId = String.valueOf(value);
        break;
      case "Tencent_SCREEN_ID":
        AdConfig.tencentInterstitialId = String.valueOf(value);
        break;
      case "Tencent_VIDEO_ID":
        AdConfig.tencentRewardId = String.valueOf(value);
        break;
      case "Tencent_INFO_FLOW_ID":
        AdConfig.tencentFeedId = String.valueOf(value);
        break;
      case "Tencent_INFO_FLOW_LEFT_ID":
        AdConfig.tencentFeedLeftId = String.valueOf(value);
        break;
      case "AD_JRTT_OFF":
        if (AdConfig.adsEnabled)
          AdConfig.setFlag(2, (Boolean) value);
        break;
      case "AD_TK_OFF":
        if (AdConfig.adsEnabled)
          AdConfig.setFlag(16, (Boolean) value);
        break;
      case "AD_TK_ID":
        AdConfig.tkId = String.valueOf(value);
        break;
      // Unknown keys are skipped silently, so a misspelled key leaves its AdConfig field
      // unchanged.
      default:
        break;
    }
  }

  /**
   * Delegates to the left-image feed helper, which takes the container before the activity.
   */
  public void showInfoFlow(Activity activity, ViewGroup adContainer, int orderId) {
    // Nothing is shown while adNetworkEnabled is false. The log tells a missing argument apart from a
    // disabled SDK.
    if (AdConfig.adNetworkEnabled && activity != null && adContainer != null) {
      AdLog.log(TAG, "infol start");
      InfoFlowLeftHelper.getInstance().showInfoFlowLeft(adContainer, activity, orderId);
    } else {
      if (AdConfig.adNetworkEnabled) {
        AdLog.log(TAG, "infol activity = null 或 adContainer = null", true);
      } else {
        AdLog.log(TAG, "infol SDK未初始化", true);
      }
    }
  }

  /**
   * Width and height are passed through unchanged, with no check of their range.
   */
  public void showLaunchScreen(Activity activity, int width, int height) {
    if (AdConfig.adNetworkEnabled && activity != null) {
      AdLog.log(TAG, "lscr start");
      LaunchScreenAdManager.getInstance().show(activity, width, height);
    } else {
      if (AdConfig.adNetworkEnabled) {
        AdLog.log(TAG, "lscr activity = null", true);
      } else {
        AdLog.log(TAG, "lscr SDK未初始化", true);
      }
    }
  }

  /**
   * Uses InfoFlowAdHelper.loadInfoFlow, unlike showInfoFlow, which uses the left-image helper.
   */
  public void showInfo(Activity activity, ViewGroup adContainer, int orderId) {
    if (AdConfig.adNetworkEnabled && activity != null && adContainer != null) {
      AdLog.log(TAG, "info start");
      InfoFlowAdHelper.getInstance().loadInfoFlow(activity, adContainer, orderId);
    } else {
      if (AdConfig.adNetworkEnabled) {
        AdLog.log(TAG, "info activity = null 或adContainer = null", true);
      } else {
        AdLog.log(TAG, "info SDK未初始化", true);
      }
    }
  }

  @Deprecated
  public void showVideo(Activity activity, VideoAdManager.VideoAdCallback callback) {
    // Here a missing callback is allowed; only the activity is required.
    if (AdConfig.adNetworkEnabled && activity != null) {
      AdLog.log(TAG, "video start");
      VideoAdManager.getInstance().showVideo(activity, callback);
    } else {
      if (AdConfig.adNetworkEnabled) {
        // With the network on but no activity, onFinish runs only outside jump mode. For example,
        // a null activity in jump mode gets no callback at all.
        if (callback != null && !AdConfig.isJumpMode()) callback.onFinish();
        AdLog.log(TAG, "video activity = null", true);
      } else {
        // With the network off, a non-null callback is always finished, so the caller is never
        // left waiting.
        if (callback != null) callback.onFinish();
        AdLog.log(TAG, "video SDK未初始化", true);
      }
    }
  }

  /**
   * Holds the singleton; touching INSTANCE or get() triggers the one-time construction.
   */
  public static class InstanceHolder {
    public static final AdManager INSTANCE = new AdManager();

    public static AdManager get() {
      return INSTANCE;
    }
  }

  /**
   * Shows the splash inside the caller's layout. The fallback first calls allowShow and then
   * dismissWith on the splash helper, in that order.
   */
  public void showSplashInLayout(Activity activity, ViewGroup adLayout, AdCloseListener callback) {
    if (AdConfig.adNetworkEnabled && activity != null && adLayout != null) {
      AdLog.log(TAG, "open start");
      SplashHelper.getInstance().showSplashWithCallback(activity, adLayout, callback);
    } else {
      SplashHelper.getInstance().allowShow();
      SplashHelper.getInstance().dismissWith(callback);
      if (AdConfig.adNetworkEnabled) {
        AdLog.log(TAG, "open activity or adLayout = null", true);
      } else {
        AdLog.log(TAG, "open SDK未初始化", true);
      }
    }
  }

  /**
   * Lets SplashHelper pick the splash by its configuration, with the same fallback order as
   * showSplashInLayout.
   */
  public void showSplash(Activity activity, AdCloseListener callback) {
    if (AdConfig.adNetworkEnabled && activity != null) {
      AdLog.log(TAG, "open start");
      SplashHelper.getInstance().showSplashByConfig(activity, callback);
    } else {
      SplashHelper.getInstance().allowShow();
      SplashHelper.getInstance().dismissWith(callback);
      if (AdConfig.adNetworkEnabled) {
        AdLog.log(TAG, "open activity = null", true);
      } else {
        AdLog.log(TAG, "open SDK未初始化", true);
      }
    }
  }
}
