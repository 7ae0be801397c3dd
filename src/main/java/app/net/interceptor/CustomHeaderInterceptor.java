/*
 * OkHttp interceptor that reads control headers set on a request, removes them, and rewrites the
 * request before sending it. "url" replaces the whole URL, "url_base" with value news swaps the
 * host, and "timeout" sets per-call timeouts. Unless an "exclude" header is present, it also adds
 * the device headers m, s and s1 from AdConfig.
 */
package app.net.interceptor;

import app.ads.config.AdConfig;
import app.net.api.ApiClient;
import adhelper.permission.AdLog;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CustomHeaderInterceptor implements Interceptor {
    /**
     * Matches text such as "c:5,r:10,w:" with seconds values that may be empty. matches() requires
     * the whole header to fit.
     */
    public static Pattern timeoutPattern = Pattern.compile("^c:([0-9]*),r:([0-9]*),w:([0-9]*)");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        boolean hasExclude = false;
        List<String> excludeList = request.headers("exclude");
        if (excludeList != null && excludeList.size() > 0) {
            AdLog.trace("CustomInterceptor", "exclude arg");
            builder.removeHeader("exclude");
            hasExclude = true;
        }

        List<String> newBaseUrlList = request.headers("url");
        if (newBaseUrlList != null && newBaseUrlList.size() > 0) {
            AdLog.trace("CustomInterceptor", "change url oldUrl:" + request.url().toString());
            builder.removeHeader("url");
            String newBaseUrl = newBaseUrlList.get(0);
            String qString = "";
            if (request.url().toString().contains("?")) {
                qString = newBaseUrl.contains("?") ? "&" : "?";
                qString += request.url().toString().split("\\?", 2)[1];
            }
            HttpUrl newUrl = HttpUrl.parse(newBaseUrl + qString);
            AdLog.trace("CustomInterceptor", "change url newUrl:" + newUrl.toString());
            builder.url(newUrl);
        }

        List<String> urlBaseList = request.headers("url_base");
        if (urlBaseList != null && urlBaseList.size() > 0) {
            builder.removeHeader("url_base");
            // Built from the original request URL, so when both "url" and "url_base" are set, this
            // result replaces the "url" rewrite. Any other value only removes the header.
            if (urlBaseList.get(0).equals("news")) {
                AdLog.trace("CustomInterceptor", "change base url oldUrl:" + request.url().toString());
                HttpUrl newBaseUrl = HttpUrl.parse("http://v.juhe.cn/");
                HttpUrl oldUrl = request.url();
                // Only scheme, host and port change, and the path and query are kept.
                HttpUrl newUrl = oldUrl.newBuilder().scheme(newBaseUrl.scheme()).host(newBaseUrl.host()).port(newBaseUrl.port()).build();
                AdLog.trace("CustomInterceptor", "change base url newUrl:" + newUrl.toString());
                builder.url(newUrl);
            }
        }


        // Example: "c:0,r:30,w:" gives the default connect timeout, a 30 second read timeout and
        // the default write timeout.
        List<String> newTimeoutList = request.headers("timeout");
        if (newTimeoutList != null && newTimeoutList.size() > 0) {
            builder.removeHeader("timeout");
            Matcher m = timeoutPattern.matcher(newTimeoutList.get(0));
            // A value that does not match keeps the default timeouts, and the request goes to the
            // final proceed.
            if (m.matches()) {
                int c, r, w;
                String tc = m.group(1);
                if (AdLog.isEmpty(tc)) {
                    c = ApiClient.getConnectTimeout();
                } else {
                    c = Integer.parseInt(tc);
                }
                // Zero counts as unset and falls back to the client default.
                if (c <= 0) {
                    c = ApiClient.getConnectTimeout();
                }
                AdLog.trace("CustomInterceptor", "change connect timeout:" + c);
                String tr = m.group(2);
                if (AdLog.isEmpty(tr)) {
                    r = ApiClient.getReadTimeout();
                } else {
                    r = Integer.parseInt(tr);
                }
                if (r <= 0) {
                    r = ApiClient.getReadTimeout();
                }
                AdLog.trace("CustomInterceptor", "change read timeout:" + r);
                String wr = m.group(3);
                if (AdLog.isEmpty(wr)) {
                    w = ApiClient.getWriteTimeout();
                } else {
                    w = Integer.parseInt(wr);
                }
                if (w <= 0) {
                    w = ApiClient.getWriteTimeout();
                }
                AdLog.trace("CustomInterceptor", "change write timeout:" + w);
                // Same exclude branching as the final return, with the chosen timeouts applied to
                // this call only.
                if (hasExclude) {
                    return chain.withConnectTimeout(c, TimeUnit.SECONDS).withReadTimeout(r, TimeUnit.SECONDS).withWriteTimeout(w, TimeUnit.SECONDS).proceed(builder.build());
                } else {
                    return chain.withConnectTimeout(c, TimeUnit.SECONDS).withReadTimeout(r, TimeUnit.SECONDS).withWriteTimeout(w, TimeUnit.SECONDS).proceed(builder.addHeader("m", AdConfig.getDeviceModel()).addHeader("s", AdConfig.getDeviceId()).addHeader("s1", AdConfig.getSid()).build());
                }
            }
        }

        if (hasExclude) {
            return chain.proceed(builder.build());
        } else {
            // addHeader appends, so a device header already on the request ends up with two
            // values.
            return chain.proceed(builder.addHeader("m", AdConfig.getDeviceModel()).addHeader("s", AdConfig.getDeviceId()).addHeader("s1", AdConfig.getSid()).build());
        }
    }
}
