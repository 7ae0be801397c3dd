/*
 * Callbacks for analytics session start and for events given as action and label, as category,
 * label and value, or as JSON with a new-user or async flag.
 */
package analytics.callback;

import org.json.JSONObject;

public interface EventListener {

    void onSessionInit(boolean isNewUser, String appKey, String appName,
                       String serverUrl, String pushKey, String pushPassword, String channel);

    void onEvent(String action, String label);

    void onEventWithValue(String category, String label, String value);

    void onEventJson(boolean isNewUser, JSONObject data);

    void onEventJsonAsync(boolean isAsync, JSONObject data);
}
