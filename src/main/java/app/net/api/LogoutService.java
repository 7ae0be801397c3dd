/*
 * Lazily created singleton that turns a logout into a call to ApiClient.requestLogout, wrapping
 * the caller's listener in a logout-tagged callback and passing its three timeout fields along.
 */
package app.net.api;

import app.net.callback.JsonRequestCallback;
import app.net.user.BooleanResultCallback;
import app.net.user.UserManager;

import com.by.zhangying.adhelper.https.entity.ResultBean;

public class LogoutService {

    private LogoutService() {
    }

    /**
     * 延迟加载单例模式
     */
    public static class LogoutServiceHolder {

        public static final LogoutService INSTANCE = new LogoutService();

        public static LogoutService getInstance() {
            return INSTANCE;
        }
    }

    public static LogoutService getInstance() {

        return LogoutService.LogoutServiceHolder.getInstance();
    }

    /**
     * These default to 0 and are only forwarded as request values; they do not configure the HTTP
     * client.
     */
    public int connectTimeout;  // 连接超时
    public int readTimeout;     // 读取超时
    public int writeTimeout;    // 写入超时

    public void logout(final String pwd, String uid, String uname, String dtoken, final BooleanResultCallback listener) {

        // Forwards both outcomes to the caller's listener, skipping them if it is null.
        JsonRequestCallback<ResultBean<Boolean>> callback = new BooleanResultCallback() {
            @Override
            public void onSuccess(Boolean data) {
                if (listener != null)
                    listener.onSuccess(data);
            }

            @Override
            public void onFailure(int cntCode, Throwable e) {
                if (listener != null)
                    listener.onFailure(cntCode, e);
            }
        };
        // The tag makes BooleanResultCallback clear the local session after a successful response.
        callback.setTag(UserManager.TAG_LOGOUT); // 设置标签
        ApiClient.getInstance().requestLogout(
                pwd, uid, uname, dtoken, callback,
                connectTimeout, readTimeout, writeTimeout
        );
    }
}
