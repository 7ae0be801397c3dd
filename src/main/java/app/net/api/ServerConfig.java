/*
 * Picks the server base URL from environment on every call: 1 gives a fixed local address, 2 gives
 * customUrl, and any other value builds the production host from AdConfig.configUrl.
 */
package app.net.api;

import app.ads.config.AdConfig;

/**
 * 服务端环境配置
 */
public class ServerConfig {
    public static int environment = 0;
    public static String customUrl = "";

    /**
     * 自定义环境 url ，需要带 http://... 后带 /
     */
    public static String getBaseUrl() {
        String url;
        switch (environment) {
            case 1:// 本地测试
                url = "http://192.168.0.41:9092/";
                break;
            case 2:// 对应自定义环境
                url = customUrl;
                break;
            default:  // 正式环境
                url = "https://" + AdConfig.configUrl + ".server.service-host.example/";
                break;
        }
        return url;
    }
}
