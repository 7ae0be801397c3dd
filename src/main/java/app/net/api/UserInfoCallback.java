package app.net.api;

import app.net.user.UserResultCallback;

import com.by.zhangying.adhelper.https.entity.UserBean;

/**
 * A user info callback that ignores the result.
 */
public class UserInfoCallback extends UserResultCallback {

    @Override
    public void onSuccess(UserBean bean) {
    }

    @Override
    public void onFailure(int code, Throwable e) {
    }
}
