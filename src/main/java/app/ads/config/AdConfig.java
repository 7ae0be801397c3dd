/*
 * Holds process-wide static ad settings: a bit mask that switches ad features on and off, bit
 * masks recording which SDK initialisations finished or succeeded, ad slot ids, and values loaded
 * from the encrypted configs.json asset. Several getters fill their cached field lazily, first
 * making sure AdManager has a live Context through initContext. setConfigUrl stores the decryption
 * key and triggers loadConfig. loadConfig decrypts the asset, parses it with the shared Gson from
 * ApiClientHolder and copies one channel's section into the fields. Other classes, such as
 * TTAdManagerHolder, read and update the flag masks through the helper methods here.
 */
package app.ads.config;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import app.ads.AdManager;
import adhelper.permission.AdLog;
import adhelper.permission.AesDecryptor;
import app.ads.permission.AppProvider;
import adhelper.permission.PreferenceStore;
import adhelper.permission.ThreadUtils;

import com.by.zhangying.adhelper.application.RequestApplication;
import com.by.zhangying.adhelper.https.entity.ConfigInfo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdConfig {

    /**
     * Filled by loadConfig; set to "empty" when the config has no sid, and to "configserror" when
     * loading fails with showConfigErrors off.
     */
    public static String sid;   //configs.json中的sid

    /**
     * loadConfig does nothing while this is null; setConfigUrl ignores empty values, so an earlier
     * key is kept.
     */
    public static String configUrl;            //configs.json的解密密钥
    /**
     * When false, loadConfig fills fallback values and carries on instead, showing a reminder
     * alert unless alertShown is set.
     */
    public static boolean showConfigErrors = true;   //配置加载失败时提示并退出应用

    /**
     * 数据缓存
     */
    public static Integer osVersion = 0;
    /**
     * Empty means not yet read; getDeviceId retries the read on each call while it stays empty.
     */
    public static String deviceId = "";
    public static String deviceModel = "";     //设备品牌、型号和系统版本
    /**
     * Null until isDebug resolves it; loadConfig forces it to true for the "zytest" channel.
     */
    public static Boolean debugMode;           //debug模式

    /**
     * 广告开关标识位
     */
    public static int allowedFlags = 47;
    /**
     * Bits for SDK initialisations that succeeded; TTAdManagerHolder adds bit 2 on success and
     * removes it on failure.
     */
    public static int initOkFlags = 0;
    /**
     * Bits for initialisations that have finished, whether they succeeded or not;
     * TTAdManagerHolder sets bit 2 in both of its callbacks.
     */
    public static int initDoneFlags = 0;
    public static boolean adsEnabled = true;
    /**
     * This field and the four after it mirror bits of allowedFlags and are recomputed only by
     * refreshFlags, so writing allowedFlags directly leaves them stale.
     */
    public static boolean adNetworkEnabled = true;
    public static boolean tkEnabled = false;
    public static boolean csjEnabled = true;
    public static boolean tencentEnabled = true;
    public static boolean jrttVideoEnabled = true;
    public static int bunId = 1;
    public static int showOrder = 1;
    public static boolean switchNetworkWhenOff = true;
    public static boolean adShowEnabled = true;
    public static boolean switchNetworkOnError = true;
    public static boolean adCloseEnabled = true;
    /**
     * isJumpMode treats the values 2 and 4 as jump modes; loadConfig copies the bean's vjump here,
     * or 0 on fallback.
     */
    public static int jumpMode = 0;     //广告跳转方式

    /**
     * 从configs.json读取的配置
     */
    public static String adStyleKey = "";
    public static String extraKey = "";
    public static String umengKey = "";        //友盟统计id
    /**
     * Null means the config is not loaded yet; loadConfig only runs while it is null, so once a
     * channel is set the config is not read again.
     */
    public static String channel;              //当前渠道
    public static String deepLinkScheme;

    /**
     * 广告
     */
    public static String csjAppId = "0";         //穿山甲广告id
    public static String csjSplashId = "0";
    public static String csjRewardId = "0";
    public static String csjFeedId = "0";
    public static String csjFeedLeftId = "0";
    public static String csjBannerId = "0";
    public static String csjInterstitialId = "0";
    public static String tencentAppId = "0";
    public static String tencentSplashId = "0";
    public static String tencentBannerId = "0";
    public static String tencentInterstitialId = "0";
    public static String tencentRewardId = "0";
    public static String tencentFeedId = "0";
    public static String tencentFeedLeftId = "0";
    /**
     * Copied from the bean's tencent_sec value; 0 on any fallback path.
     */
    public static int tencentDownloadConfirm = 0;
    /**
     * The shopping module's id (AD_TK_ID), handed to TaoKeSDK.initSDK.
     */
    public static String tkId = "";
    /**
     * Only read here, to hold back the reminder alert in loadConfig's fallback path.
     */
    public static boolean alertShown = false;
    /**
     * showErrorAndExit flips this with getAndSet, so concurrent callers schedule only one exit.
     */
    public static AtomicBoolean exitPending = new AtomicBoolean(false);         //是否已在提示后退出应用

    //确保能取得可用的Context
    public static boolean initContext() {
        // Tries three sources in order: the Context AdManager already holds, RequestApplication's
        // Context, then AppProvider's Application, and hands a live second or third source to
        // AdManager.init. Returns false only when the third source is null or throws, or when
        // AdManager's Context is still not alive after init.
        if (!AdLog.ActivityUtils.isAlive(AdManager.appContext)) {
            Context context = RequestApplication.getContext();
            if (!AdLog.ActivityUtils.isAlive(context)) {
                Application application = null;
                try {
                    application = AppProvider.getApplication();
                } catch (Exception e) {
                    // A failure here is logged and treated like a null Application.
                    AdLog.logException("AD", "checkAndGetContext", e);
                }
                if (application != null) {
                    AdManager.init(application);
                    return AdLog.ActivityUtils.isAlive(AdManager.appContext);
                }
                return false;
            } else {
                AdManager.init(context);
            }
        }
        return true;
    }

    /**
     * True when any bit of flag is set in allowedFlags; with the default 47 (binary 101111), flag
     * 3 is on and flag 16 is off.
     */
    public static boolean isFeatureOn(int flag) {
        return (flag & allowedFlags) > 0;
    }

    /**
     * Exact negation of isFeatureOn.
     */
    public static boolean isFeatureOff(int flag) {
        return (flag & allowedFlags) <= 0;
    }

    /**
     * Clears the bits of flag in allowedFlags; the mirrored booleans are recomputed only for the
     * listed values, so disabling 16 leaves tkEnabled unchanged until refreshFlags runs.
     */
    public static void disableFlags(int flag) {
        allowedFlags = allowedFlags & (~flag);
        if (flag == 1 ||
                flag == 2 ||
                flag == 3 ||
                flag == 4 ||
                flag == 8 ||
                flag == 14 ||
                flag == 15
        ) {
            refreshFlags();
        }
    }

    public static void setFlag(int flag, boolean enabled) {
        if (enabled) {
            enableFlags(flag);
        } else {
            disableFlags(flag);
        }
    }

    //清除低4位标识
    public static void resetFlags() {
        // With the default 47 this leaves 32, so after refreshFlags every mirrored boolean is
        // false, because none of them reads bit 32.
        allowedFlags = allowedFlags & (~0xf);
        refreshFlags();
    }

    /**
     * Mirror of disableFlags: ORs the bits in and follows the same refresh rule.
     */
    public static void enableFlags(int flag) {
        allowedFlags = allowedFlags | flag;
        if (flag == 1 ||
                flag == 2 ||
                flag == 3 ||
                flag == 4 ||
                flag == 8 ||
                flag == 14 ||
                flag == 15
        ) {
            refreshFlags();
        }
    }

    public static void refreshFlags() {
        // isFeatureOn(3) tests two bits, so adNetworkEnabled is true if either bit 1 or bit 2 is
        // set; each of the others follows a single bit.
        adNetworkEnabled = isFeatureOn(3);
        tkEnabled = isFeatureOn(16);
        csjEnabled = isFeatureOn(2);
        tencentEnabled = isFeatureOn(1);
        jrttVideoEnabled = isFeatureOn(4);
    }

    /**
     * Same any-bit test as isFeatureOn, run against initDoneFlags.
     */
    public static boolean isInitDone(int flag) {
        return (flag & initDoneFlags) > 0;
    }

    public static boolean isInitNotDone(int flag) {
        return (flag & initDoneFlags) <= 0;
    }

    public static void addInitDoneFlags(int flag) {
        // Init-done flags are only ever added here, never cleared.
        initDoneFlags = initDoneFlags | flag;
    }

    /**
     * Same any-bit test, run against initOkFlags, which removeInitOkFlags can clear again.
     */
    public static boolean isInitOk(int flag) {
        return (flag & initOkFlags) > 0;
    }

    public static boolean isInitNotOk(int flag) {
        return (flag & initOkFlags) <= 0;
    }

    public static void addInitOkFlags(int flag) {
        initOkFlags = initOkFlags | flag;
    }

    public static void removeInitOkFlags(int flag) {
        initOkFlags = initOkFlags & (~flag);
    }

    /*
     * 显示错误提示后退出应用（只执行一次）
     */
    public static void showErrorAndExit(String content) {
        // getAndSet returns the previous value, so only the first caller shows the alert and
        // schedules the exit; isExiting reports the flag to everyone else.
        if (!exitPending.getAndSet(true)) {
            AdLog.showAlert(content, 1);
            ThreadUtils.execute(new ThreadUtils.BackgroundTask<Void>() {
                @Override
                public Void doInBackground() {
                    //休眠3.5秒之后，退出应用
                    try {
                        // The 3.5 s wait runs inside ThreadUtils' background task; an interrupt is
                        // only printed, and the task still returns normally.
                        TimeUnit.MILLISECONDS.sleep(3500L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                public void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    // Ends the whole process from onPostExecute, once the wait is over.
                    System.exit(0);
                }
            });
        }
    }

    public static String getChannel() {
        // Loads the config on first use. If loading leaves channel null, for example because
        // configUrl is unset, a default channel name is returned without being stored, so the next
        // call tries again.
        if (channel == null) {
            loadConfig();
            if (channel == null) {
                return "huawei";
            }
        }
        return channel;
    }

    public static String getSid() {
        // Same lazy pattern as getChannel; when loading yields nothing, an empty string is
        // returned without being stored.
        if (sid == null) {
            loadConfig();
            if (sid == null) {
                return "";
            }
        }
        return sid;
    }

    public static boolean isJumpMode() {
        return jumpMode == 2 || jumpMode == 4;
    }

    public static boolean isDebug() {
        // Resolved only once: from whether the app package is debuggable when a Context is
        // available, otherwise false. The result is cached either way, so a Context that appears
        // later does not change it.
        if (debugMode == null) {
            if (initContext()) {
                debugMode = AdLog.ActivityUtils.isDebuggable(AdManager.getContext().getPackageName());
            } else {
                debugMode = false;
            }
        }
        return debugMode;
    }

    public static Integer getOsVersion() {
        // 0 marks the value as unread; without a Context it stays 0 and the read is retried on the
        // next call.
        if (Integer.valueOf(0).equals(osVersion) && initContext()) {
            osVersion = AdLog.MetaDataReader.readOsVersion();
        }
        return osVersion;
    }

    public static String getDeviceId() {
        if (AdLog.isEmpty(deviceId) && initContext()) {
            deviceId = AdLog.MetaDataReader.readDeviceId();
        }
        return deviceId;
    }

    public static String getDeviceModel() {
        // Built only from Build fields, so no Context is needed; the result is cut to its first
        // 100 characters.
        if (AdLog.isEmpty(deviceModel)) {
            deviceModel = Build.BRAND + " " + Build.MODEL + " " + Build.VERSION.RELEASE;
            if (deviceModel.length() > 100)
                deviceModel = deviceModel.substring(0, 100);
        }
        return deviceModel;
    }

    public static boolean isExiting() {
        return exitPending.get();
    }

    //设置解密密钥并加载配置
    public static void setConfigUrl(String url) {
        // Even with a new key, loadConfig returns at once if a channel was already loaded.
        if (!AdLog.isEmpty(url)) {
            configUrl = url;
            loadConfig();
        }
    }

    /*
     * 读取并解密assets中的configs.json，按渠道取出配置
     * */
    public static void loadConfig() {
        // Needs a key, a usable Context and a still-null channel. The success path and the
        // fallback block both set channel. When showConfigErrors is true, the failure paths leave
        // channel null, so later calls retry while the exit is pending.
        if (configUrl != null && channel == null && AdConfig.initContext()) {
            String configJson = AdLog.AssetReader.readText("configs.json");
            // The raw text is logged only in debug mode; isDebug may resolve debugMode for the
            // first time here.
            AdLog.logInfo("AD", "json encode " + (AdConfig.isDebug() ? configJson : "xxxxxx"), true);
            if (AdLog.isEmpty(configJson)) {
                if (showConfigErrors) {
                    showErrorAndExit("configs.json文件加载失败(file is empty),请重新打包.");
                }
                AdLog.logError("AD", "checkAndSetAdStyleOFF configs.json error, file is empty", true);
            } else {
                // configUrl is passed as the key to AesDecryptor.decrypt, together with the asset
                // text.
                String decodeJson = AesDecryptor.decrypt(configUrl, configJson);
                AdLog.logInfo("AD", "json decode " + (AdConfig.isDebug() ? decodeJson : "xxxxxx"), true);
                try {
                    // A malformed result throws JsonParseException, which is handled below.
                    Gson gson = ApiClientHolder.getClient();
                    ConfigInfo configInfo = gson.fromJson(decodeJson, ConfigInfo.class);

                    if (configInfo != null) {
                        // Get the Umeng statistics configuration item
                        channel = AdLog.MetaDataReader.readMetaData("UMENG_CHANNEL");
                        AdLog.logInfo("AD", "checkAndSetAdStyleOFF configs.json success, 配置渠道：" + channel, true);
                        ConfigInfo.Bean bean;
                        // The channel comes from the UMENG_CHANNEL metadata entry, not from the
                        // config. Each known name picks its own section; any other name is
                        // rewritten to the default channel and uses that section.
                        switch (channel) {
                            case "zytest":
                                bean = configInfo.getZytest();
                                // 测试环境开启日志
                                debugMode = true;
                                AdLog.logDebug("当前为测试模式，默认开启DEBUG调试");
                                break;
                            case "oppo":
                                bean = configInfo.getOppo();
                                break;
                            case "vivo":
                                bean = configInfo.getVivo();
                                break;
                            case "xiaomi":
                                bean = configInfo.getXiaomi();
                                break;
                            case "other":
                                bean = configInfo.getOther();
                                break;
                            case "huawei":
                                bean = configInfo.getHuawei();
                                break;
                            default:
                                channel = "huawei";
                                bean = configInfo.getHuawei();
                                break;
                        }
                        // A missing sid becomes the literal "empty", so getSid does not reload.
                        sid = AdLog.isEmpty((CharSequence) configInfo.getSid()) ? "empty" : configInfo.getSid();

                        if (bean != null) {
                            tencentDownloadConfirm = bean.getTencent_sec();
                            umengKey = AdLog.isEmpty((CharSequence) bean.getUm()) ? "" : bean.getUm();
                            jumpMode = bean.getVjump();

                            bean.getJrtt_sec();

                            deepLinkScheme = bean.getDpscheme();
                            AdLog.logInfo("AD", "checkAndSetAdStyleOFF configs.json load success: " + (AdConfig.isDebug() ? bean.getDpscheme() : ""), true);
                        } else {
                            // A missing section for the channel still counts as loaded: fallback
                            // values are set and the method returns without the error alert or
                            // exit.
                            channel = "huawei";
                            jumpMode = 0;
                            umengKey = "configserror";
                            tencentDownloadConfirm = 0;
                            deepLinkScheme = "";
                            AdLog.logInfo("AD", "checkAndSetAdStyleOFF configs.json bean is null, initialize defaults continue", true);
                        }
                        // Returning here skips the fallback block below, which only the failure
                        // paths reach.
                        return;
                    } else {
                        if (showConfigErrors) {
                            showErrorAndExit("configs.json文件加载失败(info is null),请重新打包.");
                        }
                        AdLog.logError("AD", "checkAndSetAdStyleOFF configs.json error, info is null", true);
                    }
                } catch (JsonParseException e) {
                    if (showConfigErrors) {
                        showErrorAndExit("configs.json文件加载失败(json parse error),请重新打包.");
                    }
                    AdLog.logError("AD", "checkAndSetAdStyleOFF configs.json gson error, " + e.getMessage(), true);
                    e.printStackTrace();
                }
            }

            // Reached only after an empty file, a null parse result or a parse error; with
            // showConfigErrors true those paths have already scheduled the exit and set nothing
            // here.
            if (!showConfigErrors) {
                if (!alertShown) {
                    AdLog.showAlert("正式包时请移除[AD.CONFIGS_ERROR_EXIT=false]配置", 1);
                }
                channel = "huawei";
                jumpMode = 0;
                umengKey = "configserror";
                // Unlike the missing-section case, sid is also marked here, so getSid returns the
                // marker.
                sid = "configserror";
                tencentDownloadConfirm = 0;
                deepLinkScheme = "";
                //继续执行下部分操作
                AdLog.logError("AD", "checkAndSetAdStyleOFF configs.json load error, initialize defaults continue", true);
            }
        }
    }

    /**
     * Maps four known channel names to numeric codes and every other name, including "zytest" and
     * "other", to 999; channel must be non-null, because switching on a null String throws.
     */
    public static int channelToCode(String channel) {
        int channelCode;
        switch (channel) {
            case "oppo":
                channelCode = 6;
                break;
            case "vivo":
                channelCode = 7;
                break;
            case "huawei":
                channelCode = 8;
                break;
            case "xiaomi":
                channelCode = 10;
                break;
            default:
                channelCode = 999;
                break;
        }
        return channelCode;
    }

    public static void writeSetting(String key, int value) {
        PreferenceStore sp = PreferenceStore.getInstance();
        sp.putInt(key, value);
    }

    public static int readSetting(String key) {
        PreferenceStore sp = PreferenceStore.getInstance();
        // A missing key reads as 1, not 0.
        return sp.getInt(key, 1);
    }

}
