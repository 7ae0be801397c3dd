package app.net.user;

import app.net.callback.JsonRequestCallback;
import app.net.callback.ResultCallback;

import com.by.zhangying.adhelper.https.entity.ResultBean;

/**
 * 获取字符串结果回调类。
 */
public abstract class StringResultCallback extends JsonRequestCallback<ResultBean<String>> implements ResultCallback<String> {
}
