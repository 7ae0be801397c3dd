/*
 * Holds mutable static ad switches and channel names, decides from them whether ads are enabled,
 * and packs the switches with fixed slot values into a key–value map. buildConfigMap reads the
 * static fields each time it is called, so a change made before the call shows up in the map.
 */
package app.config;

import java.util.HashMap;
import java.util.Map;

public class AppConfig {
    public static int showOrder = 0;



    public static boolean tencentOff = true;
    public static boolean jrttOff = true;
    public static boolean tkOff = false;

    public static String umChannel = "um";
    public static String otherChannel = "other";

    /**
     * A show order of 0 enables ads whatever the flags say; any other order needs both tencentOff
     * and jrttOff false. With the defaults (0, true, true) this returns true; with showOrder 1 it
     * returns false. tkOff is not consulted.
     */
    public static boolean isAdEnabled() {
        if (0 == showOrder) {
            return true;
        }
        if (tencentOff || jrttOff) {
            return false;
        }
        return true;
    }


    public static Map<String, Object> buildConfigMap() {
        Map<String, Object> configMap = new HashMap<>();
        configMap.put("AD_JRTT_OFF", jrttOff);
        configMap.put("AD_Tencent_OFF", tencentOff);
        configMap.put("AD_TK_OFF", tkOff);
        configMap.put("ZYAPPID", "your-app-id");
        configMap.put("AD_SHOW_ORDER", showOrder);
        configMap.put("TencentAppId", "Appid");
        configMap.put("Tencent_COOPEN_ID", "Open");
        configMap.put("Tencent_Banner_ID", "Ban");
        configMap.put("Tencent_SCREEN_ID", "Lscr");
        configMap.put("Tencent_VIDEO_ID", "getTxswxt");
        configMap.put("Tencent_INFO_FLOW_ID", "Info");
        configMap.put("Tencent_INFO_FLOW_LEFT_ID", "Info_left");
        configMap.put("JRTT_APP_ID", "Appid");
        configMap.put("JRTT_COOPEN_ID", "Open");
        configMap.put("JRTT_VIDEO_ID", "csjvideo");
        configMap.put("JRTT_INFO_FLOW_ID", "Info");
        configMap.put("JRTT_INFO_FLOW_LEFT_ID", "Info_left");
        configMap.put("JRTT_SCREEN_ID", "Lscr");
        configMap.put("JRTT_BANNER_ID", "Ban");
        configMap.put("AD_TK_ID", "your-tk-id");
        // These two entries are Integer zeros, while the flag entries are Booleans and the rest
        // Strings, so readers must cast each value by its key.
        configMap.put("JRTT_SEC", 0);
        configMap.put("TENCENT_SEC", 0);
        return configMap;
    }

}
