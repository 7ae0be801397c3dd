/*
 * Single-method callback that is handed one JSONObject.
 */
package analytics.callback;

import org.json.JSONObject;

public interface JsonListener {
    void onJsonReceived(JSONObject json);
}
