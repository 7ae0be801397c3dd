/*
 * Turns a user-info result envelope into ResultCallback calls: -1100 for a null body, the server's
 * code and message when the code is not 1, and -1200 for transport errors.
 */
package app.net.user;

import app.ads.config.ApiClientHolder;
import app.net.callback.JsonRequestCallback;
import app.net.callback.ResultCallback;

import com.by.zhangying.adhelper.https.entity.ResultBean;
import com.by.zhangying.adhelper.https.entity.UserBean;

/**
 * 获取用户信息回调
 */
public abstract class UserResultCallback
        extends JsonRequestCallback<ResultBean<UserBean>> implements ResultCallback<UserBean> {

    @Override
    public void handleFailure(int cntCode, Throwable e) {
        onFailure(cntCode, e);
    }

    @Override
    public void handleSuccess(ResultBean<UserBean> response) {
        if (response == null) {
            handleFailure(-1100, ApiClientHolder.beanNullError);
        } else if (response.getCode() == 1) {
            // The data is passed on as it is, so a code-1 envelope with no data still counts as
            // success.
            onSuccess(response.getData());
        } else {
            handleFailure(response.getCode(), new Exception(response.getMessage()));
        }
    }

    @Override
    public void handleError(Throwable e) {
        onFailure(-1200, e);
    }
}
