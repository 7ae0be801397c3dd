package app.photo.core.common.util;

import app.config.ApiConfig;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

/**
 * The feedback endpoints: submit answers with the new feedback's id, a query with its reply.
 */
public class FeedbackApi {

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
