/*
 * Reads a response body as text, parses it with fastjson as a ResultBean wrapping a FeedbackBean,
 * and routes the result to hooks that do nothing unless overridden. Code 1 passes the data to
 * onFeedbackSuccess, and other codes go to onError with the server message. Code -1 marks an
 * empty, "null" or unparsed body, and -2 an exception thrown while parsing or inside a hook.
 */
package app.idphoto.util.net;

import android.text.TextUtils;

import app.idphoto.util.AppUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.zhy.http.okhttp.callback.Callback;
import com.by.zhangying.adhelper.https.entity.FeedbackBean;
import com.by.zhangying.adhelper.https.entity.ResultBean;

import okhttp3.Call;
import okhttp3.Response;

public class FeedbackCallback extends Callback {

    /**
     * An OkHttp body can be read only once; here it is buffered whole into one string.
     */
    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // The request id is passed as the code, so onError runs for every transport failure and
        // onNetError may follow it; the checks are case-sensitive text matches, skipped when the
        // message is null.
        onError(id, e);
        String message = e != null ? e.getMessage() : null;
        if (message != null && (message.contains("java.net.SocketTimeoutException") || message.contains("timeout")
            || (message.contains("Unable to resolve host") && message.contains("No address associated with hostname")))) { //网络超时或无法解析主机
            onNetError();
        }
    }

    /**
     * Callback is extended raw, so this receives Object; the value is what parseNetworkResponse
     * returned, a String.
     */
    @Override
    public void onResponse(Object response, int id) {
        onResponse((String) response, id);
    }

    public void onResponse(String response, int id) {
        onResp(response);
    }

    public void onResp(String response) {
        AppUtils.logError("ReqCallback onResp response:" +response);
        try {
            if (!TextUtils.isEmpty(response) && !response.equals("null")) {
                // InitStringFieldAsEmpty makes parsed string fields start as empty strings instead
                // of null.
                ResultBean<FeedbackBean> feedbackBean = JSON.parseObject(response, new TypeReference<ResultBean<FeedbackBean>>() {}, Feature.InitStringFieldAsEmpty);
                if (feedbackBean != null) {
                    int code = feedbackBean.getCode();
                    if (code == 1) { // 获取数据成功
                        onFeedbackSuccess(feedbackBean.getData());
                        return;
                    }else {
                        String msg = feedbackBean.getMessage();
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

    public void onFeedbackSuccess(FeedbackBean feedbackBean) {

    }
}
