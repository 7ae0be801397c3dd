package analytics.callback;

import org.json.JSONObject;

/**
 * Track events
 *
 * @see #trackEvent(long, String)
 * @see #trackEventWithParams(long, String, JSONObject)
 */
public interface EventTracker {

    /**
     * Track event
     *
     * @param time Event time
     * @param name Event name
     */
    void trackEvent(long time, String name);

    /**
     * Track event with extra parameters
     *
     * @param time   Event time
     * @param name   Event name
     * @param params The event params in JSONObject format.
     */
    void trackEventWithParams(long time, String name, JSONObject params);
}
