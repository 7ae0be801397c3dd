/*
 * Builds the server base URL by inserting an app id into an http host template, and derives the
 * feedback endpoints from it once, when the nested class is initialized.
 */
package app.config;

import android.text.TextUtils;

public class ApiConfig {
    public static String getServerBaseUrl() {
        if (TextUtils.isEmpty("your-app-id")) {
            return String.format("http://%s.server.example/", "idphoto");
        } else {
            return String.format("http://%s.server.example/", "your-app-id");
        }
    }

    //反馈相关接口
    public static class FeedbackUrls {

        public static final String feedbackUrl = getServerBaseUrl() + "zy/v1/app/feedback";

        /**
         * Same path as feedbackUrl plus a trailing slash, ready for a path segment to be appended.
         */
        public static final  String  feedbackItemUrl = getServerBaseUrl() + "zy/v1/app/feedback/";
    }
}
