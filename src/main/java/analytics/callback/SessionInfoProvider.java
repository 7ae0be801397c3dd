/*
 * Supplies the app id and the channel as strings.
 */
package analytics.callback;

public interface SessionInfoProvider {

    String getAppId();

    String getChannel();
}
