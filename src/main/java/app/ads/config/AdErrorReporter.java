/*
 * Sends ad SDK errors to Umeng analytics as the custom event "custom_error_sdk". The event carries
 * one ad_error value, built from a prefix for the SDK and ad style followed by the numeric error
 * code. The two report methods differ only in which prefix table they use and where the code comes
 * from.
 */
package app.ads.config;

import app.ads.AdManager;

import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AdErrorReporter {

    public static void reportTencentError(int adStyle, AdError adError) {
        Map<String, Object> params = new HashMap<>();
        // For example, adStyle 4 with error code 5004 gives "tx_video_5004"; an unlisted style
        // falls back to the unknown prefix.
        params.put("ad_error", tencentEventPrefix(adStyle) + adError.getErrorCode());
        MobclickAgent.onEventObject(AdManager.getContext(), "custom_error_sdk", params);
    }

    public static void reportCsjError(int adStyle, int nativeErrorCode, String errorMsg) {
        Map<String, Object> params = new HashMap<>();
        params.put("ad_error", csjEventPrefix(adStyle) + nativeErrorCode);
        MobclickAgent.onEventObject(AdManager.getContext(), "custom_error_sdk", params);
    }

    /**
     * Styles 7 to 9 have prefixes only in this table; tencentEventPrefix stops at 6, so those
     * styles get its unknown prefix there.
     */
    public static String csjEventPrefix(int adStyle) {
        switch (adStyle) {
            case 1:
                return "csj_open_";
            case 2:
                return "csj_info_";
            case 3:
                return "csj_info_left_";
            case 4:
                return "csj_video_";
            case 5:
                return "csj_ban_";
            case 6:
                return "csj_lscr_";
            case 7:
                return "csj_dpv_ad_";
            case 8:
                return "csj_dpv_video_";
            case 9:
                return "csj_dpn_";
            default:
                return "csj_unknow_";
        }
    }

    public static String tencentEventPrefix(int adStyle) {
        switch (adStyle) {
            case 1:
                return "tx_open_";
            case 2:
                return "tx_info_";
            case 3:
                return "tx_info_left_";
            case 4:
                return "tx_video_";
            case 5:
                return "tx_ban_";
            case 6:
                return "tx_lscr_";
            default:
                return "tx_unknow_";
        }
    }
}
