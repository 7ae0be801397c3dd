/*
 * Handles replies whose envelope carries a string payload. The body is read as text, parsed with
 * fastjson into ResultBean<String>, and dispatched to no-op hooks for a subclass to override. Code
 * 1 sends getData() to onSuccess; other codes go to onError with the server message or "no
 * message!". Code -1 marks an empty, "null" or unparsed body, and -2 any exception thrown while
 * parsing or inside a hook.
 */
package app.idphoto.util.net;

import android.text.TextUtils;

import app.idphoto.util.AppUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.zhy.http.okhttp.callback.Callback;
import com.by.zhangying.adhelper.https.entity.ResultBean;

import okhttp3.Call;
import okhttp3.Response;

public class ResultCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // The request id goes in as the code, so onError runs first for every transport failure
        // and onNetError may follow; a null message skips the text checks.
        onError(id, e);
        String message = e != null ? e.getMessage() : null;
        if (message != null && (message.contains("java.net.SocketTimeoutException") || message.contains("timeout")
            || (message.contains("Unable to resolve host") && message.contains("No address associated with hostname")))) { //网络超时或无法解析主机
            onNetError();
        }
    }

    @Override
    public void onResponse(String response, int id) {
        onResp(response);
    }

    public void onResp(String response) {
        AppUtils.logError("ReqCallback onResp response:" +response);
        try {
            if (!TextUtils.isEmpty(response) && !response.equals("null")) {
                // String fields, data among them, start as empty strings rather than null under
                // InitStringFieldAsEmpty.
                ResultBean<String> resultBean = JSON.parseObject(response, new TypeReference<ResultBean<String>>() {}, Feature.InitStringFieldAsEmpty);
                if (resultBean != null) {
                    int code = resultBean.getCode();
                    if (code == 1) { // 获取数据成功
                        onSuccess(resultBean.getData());
                        return;
                    }else {
                        String msg = resultBean.getMessage();
                        if(TextUtils.isEmpty(msg))
                            msg = "no message!";
                        onError(code, new Exception(msg));
                        return;
                    }
                }
            }

            onError(-1, new Exception("data is null or parse error."));
        } catch (Exception e) {
            onError(-2, e);
        }
    }

    public void onError(int code, Exception e) {

    }

    public void onNetError() {

    }

    public void onSuccess(String data) {

    }
}
