package app.photo.core.common.util;

import app.config.ApiConfig;

import com.alibaba.fastjson.parser.ParserConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

/**
 * The feedback endpoints: submit answers with the new feedback's id, a query with its reply.
 */
public class FeedbackApi {

    static {
        // fastjson reads the answers without ASM, as on Android: on a JVM its ASM reader loses
        // FeedbackBean's "Q" when string fields start empty (Feature.InitStringFieldAsEmpty).
        ParserConfig.getGlobalInstance().setAsmEnable(false);
    }

    public static void submitFeedback(String desc, String contact, Callback<String> callback) {
        OkHttpUtils.post().url(ApiConfig.FeedbackUrls.feedbackUrl)
                .addParams("desc", desc)
                .addParams("contact", contact)
                .build().execute(callback);
    }

    public static void queryReply(String fid, Callback callback) {
        OkHttpUtils.get().url(ApiConfig.FeedbackUrls.feedbackItemUrl + fid).build().execute(callback);
    }
}
