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

    public int connectCount;  // 连接状态
    public int readCount;     // 接收状态
    public int writeCount;    // 写入状态

    public void logout(final String reason, String uid, String uname, String dtoken, final BooleanResultCallback listener) {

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
        callback.setErrorMessage(UserManager.TAG_LOGOUT); // 设置标签
        ApiClient.getInstance().reportPerformance(
                reason, uid, uname, dtoken, callback,
                connectCount, readCount, writeCount
        );
    }
}
