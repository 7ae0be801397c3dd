/*
 * Receives the ad status entity on success, or a status and message.
 */
package app.net.listener;

import com.by.zhangying.adhelper.https.entity.ZYOFF;

public interface StatusListener {
    void onSuccess(ZYOFF data);

    void onFailure(int status, String message);
}
