/*
 * Turns a boolean result envelope into ResultCallback calls: a null body reports -1100, code 1
 * delivers the data, any other code reports the server's code and message, and transport errors
 * report -1200.
 */
package app.net.user;

import app.ads.config.ApiClientHolder;
import app.net.callback.JsonRequestCallback;
import app.net.callback.ResultCallback;

import com.by.zhangying.adhelper.https.entity.ResultBean;

public abstract class BooleanResultCallback
        extends JsonRequestCallback<ResultBean<Boolean>>
        implements ResultCallback<Boolean> {

    @Override
    public void handleFailure(int cntCode, Throwable e) {
        onFailure(cntCode, e);
    }

    @Override
    public void handleSuccess(ResultBean<Boolean> response) {
        if (response == null) {
            handleFailure(-1100, ApiClientHolder.beanNullError);
            return;
        }
        int code =response.getCode();
        if (code == 1) {
            onSuccess(response.getData());
            // Runs after the listener's onSuccess; any logout response with code 1 clears the
            // session, whatever its data.
            if (UserManager.TAG_LOGOUT.equals(getTag())) { //表示是注销
                UserManager.onLogoutSuccess(response.getData());    //全部按注销成功处理
            }
        } else {
            handleFailure(response.getCode(), new Exception(response.getMessage()));

        }
    }

    @Override
    public void handleError(Throwable e) {

        onFailure(-1200, e);

    }
}
