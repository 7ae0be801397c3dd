/*
 * Reads the whole raw resource, parses it with org.json, copies each known key into a fresh
 * builder and returns the result of build. strings turns JSON arrays into String arrays.
 */
package analytics.callback.config;

import analytics.callback.AdConfig;
import app.ads.AdManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Builds an analytics AdConfig from a raw JSON resource whose keys are the builder's field names
 * (appId, appName, channels, ...).
 */
public class ConfigFactory {

    public static AdConfig create(int resId) {
        try (InputStream in = AdManager.getContext().getResources().openRawResource(resId);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JSONObject json = new JSONObject(scanner.hasNext() ? scanner.next() : "{}");
            AdConfig.AdConfigBuilder builder = new AdConfig.AdConfigBuilder();
            // A missing key gives the null fallback rather than an empty string.
            builder.appId = json.optString("appId", null);
            builder.appName = json.optString("appName", null);
            builder.channels = strings(json.optJSONArray("channels"));
            builder.permissions = strings(json.optJSONArray("permissions"));
            builder.appSecret = json.optString("appSecret", null);
            builder.channel = json.optString("channel", null);
            builder.appKey = json.optString("appKey", null);
            builder.region = json.optString("region", null);
            builder.processName = json.optString("processName", null);
            builder.versionName = json.optString("versionName", null);
            return builder.build();
        } catch (java.io.IOException | JSONException e) {
            // Read and parse failures become one unchecked exception naming the resource id.
            throw new IllegalArgumentException("analytics config resource " + resId + " is unreadable", e);
        }
    }

    private static String[] strings(JSONArray array) {
        // A missing array stays null; elements that are not strings are turned to text, so 5
        // becomes "5".
        if (array == null) {
            return null;
        }
        String[] values = new String[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.optString(i);
        }
        return values;
    }
}
