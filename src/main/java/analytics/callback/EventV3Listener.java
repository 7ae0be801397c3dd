/*
 * Receives events either as category, action, label, two numbers and JSON text, or as a name with
 * optional JSON data.
 */
package analytics.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface EventV3Listener {

    void onEventRecord(@NonNull String category, @NonNull String action, String label,
                       long value, long extValue, String extJson);

    void onEventV3(@NonNull String event, @Nullable JSONObject data);
}
