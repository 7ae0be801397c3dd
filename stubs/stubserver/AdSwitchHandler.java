package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the ad-switch endpoint {@code zy/v1/app/ad/status/v3}. It answers in the ZYOFF
 * shape: code 1 and one flag per network, 1 meaning "on" (as AdStatusCallback reads it). Which networks are on is this
 * server's own setting: the system property {@code stub.ads} lists them ("csj,tx"; also "tk",
 * "video" for CSJ's content SDK and "novel"; empty or
 * absent: none), and {@link #setNetworksOn(String)} changes it while running. A request without
 * the app id field "a" is refused with code 400.
 */
public final class AdSwitchHandler extends StubServer.JsonHandler {
    private static volatile String networksOn = System.getProperty("stub.ads", "");

    public static void setNetworksOn(String networks) {
        networksOn = networks == null ? "" : networks;
    }

    @Override
    void answer(HttpExchange exchange) throws IOException {
        Map<String, String> form = StubServer.params(exchange);
        String app = form.get("a");
        if (app == null || app.isEmpty()) {
            StubServer.json(exchange, 200, "{\"code\":400,\"message\":\"missing app id\"}");
            return;
        }
        String on = "," + networksOn.replace(" ", "") + ",";
        StubServer.json(exchange, 200, "{\"code\":1,\"message\":\"ok " + app + "\",\"data\":{"
                + "\"c\":" + (on.contains(",csj,") ? 1 : 0)
                + ",\"t\":" + (on.contains(",tx,") ? 1 : 0)
                + ",\"m\":" + (on.contains(",tk,") ? 1 : 0)
                + ",\"v\":" + (on.contains(",video,") ? 1 : 0)
                + ",\"n1\":" + (on.contains(",novel,") ? 1 : 0) + "}}");
    }
}
