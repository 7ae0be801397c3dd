/*
 * Every public method only names an endpoint path and its query pairs, then delegates to get(). An
 * of() overload wraps either callback class into the private Answer shape. get() builds the URL,
 * enqueues the call on the shared client and unwraps the envelope in OkHttp's callback. Each
 * outcome, including a base URL that does not parse, is delivered through main.post, so callbacks
 * never run on the calling or network thread.
 */
package com.zx.taokesdk.core.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zx.taokesdk.TaoKeSDK;
import com.zx.taokesdk.core.cb.TKGenericDataCallback;
import com.zx.taokesdk.core.cb.TKGenericListCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The goods API. Each call is a GET on {@link TaoKeSDK#baseUrl} with the app id; the server answers
 * {"code":200,"msg":..,"data":..} and the callback gets the "data" JSON on the main thread. Any
 * other code, or a failure, reaches onError with the server's message in the exception.
 */
public class TkReqHelper {
    /**
     * One client for all calls, so they share its connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Posting to this handler runs the callback on the UI thread.
     */
    private static final Handler main = new Handler(Looper.getMainLooper());

    /** A common shape for both callback kinds. */
    private interface Answer {
        void success(String data);

        void error(String code, Exception e);
    }

    /**
     * Arguments after the callback are name, value pairs in order.
     */
    public static void getHdkSubcatList(int page, int psize, String keyword, String cid, int otype, TKGenericListCallback cb) {
        get("goods/list", of(cb), "page", page, "psize", psize, "keyword", keyword, "cid", cid, "otype", otype);
    }

    public static void getSearchHotKws(TKGenericListCallback cb) {
        get("goods/hotwords", of(cb));
    }

    public static void getAssociationWord(String kw, TKGenericListCallback cb) {
        get("goods/assoc", of(cb), "kw", kw);
    }

    public static void search(String keyword, int page, int psize, int stype, TKGenericListCallback cb) {
        get("goods/search", of(cb), "keyword", keyword, "page", page, "psize", psize, "stype", stype);
    }

    public static void getDetail(String sid, TKGenericDataCallback cb) {
        get("goods/detail", of(cb), "sid", sid);
    }

    public static void samelist(int page, int psize, String sid, TKGenericListCallback cb) {
        get("goods/same", of(cb), "page", page, "psize", psize, "sid", sid);
    }

    public static void convert(String sid, TKGenericDataCallback cb) {
        get("goods/convert", of(cb), "sid", sid);
    }

    public static void material(int page, int psize, int sex, String mid, TKGenericListCallback cb) {
        get("goods/material", of(cb), "page", page, "psize", psize, "sex", sex, "mid", mid);
    }

    /**
     * Two overloads are needed because the two callback classes share no common type; each
     * forwards both results unchanged.
     */
    private static Answer of(TKGenericListCallback cb) {
        return new Answer() {
            public void success(String data) { cb.onSuccess(data); }
            public void error(String code, Exception e) { cb.onError(code, e); }
        };
    }

    private static Answer of(TKGenericDataCallback cb) {
        return new Answer() {
            public void success(String data) { cb.onSuccess(data); }
            public void error(String code, Exception e) { cb.onError(code, e); }
        };
    }

    /**
     * params alternate name and value; the loop stops at i + 1 < length, so an unpaired trailing
     * name is dropped, e.g. ("page", 1, "kw") sends only page=1.
     */
    private static void get(String path, Answer answer, Object... params) {
        HttpUrl.Builder url;
        try {
            // HttpUrl.get throws IllegalArgumentException for text that is not an http or https
            // URL, such as a baseUrl without a scheme.
            url = HttpUrl.get(TaoKeSDK.baseUrl + path).newBuilder().addQueryParameter("appid", TaoKeSDK.appId);
        } catch (IllegalArgumentException e) {
            // Still posted, so even this early failure arrives asynchronously on the main thread
            // like every other answer.
            main.post(() -> answer.error("-1", e));
            return;
        }
        for (int i = 0; i + 1 < params.length; i += 2) {
            // A null value is sent as an empty value, e.g. "keyword=", and numbers go through
            // String.valueOf; addQueryParameter does the percent-encoding.
            url.addQueryParameter(String.valueOf(params[i]), params[i + 1] == null ? "" : String.valueOf(params[i + 1]));
        }
        client.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> answer.error("-1", e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Defaults for a body that cannot be read or parsed: the error is then reported
                // with code "-1" and the thrown exception.
                String code = "-1";
                String data = null;
                Exception error = null;
                // Try-with-resources closes the response and its body on every path.
                try (Response r = response) {
                    JSONObject json = JSON.parseObject(r.body().string());
                    code = json.getString("code");
                    // getString hands back an object or array value as JSON text, which is what
                    // the callbacks receive.
                    data = json.getString("data");
                    // {"code":200,"data":[...]} succeeds; code 500 or a 200 without "data" becomes
                    // an Exception carrying "msg". A numeric 200 still reads as the string "200".
                    if (!"200".equals(code) || data == null) error = new Exception(json.getString("msg"));
                } catch (Exception e) {
                    error = e;
                }
                // Final copies for the main-thread lambda.
                final String c = code, d = data;
                final Exception ex = error;
                main.post(() -> {
                    if (ex == null) answer.success(d);
                    else answer.error(c, ex);
                });
            }
        });
    }
}
