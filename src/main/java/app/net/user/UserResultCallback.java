package app.net.user;

import app.net.callback.JsonRequestCallback;

import com.by.zhangying.adhelper.https.entity.ResultBean;
import com.by.zhangying.adhelper.https.entity.UserBean;

/**
 * 获取用户信息回调
 */
public abstract class UserResultCallback
        extends JsonRequestCallback<ResultBean<UserBean>> {
}
