/*
 * Builds one shared Retrofit service lazily and sends two signed requests through it: an ad-status
 * query and a logout call. Each request makes a nonce and a signature from the values it sends,
 * runs on the RxJava IO scheduler and delivers its result on the Android main thread. The static
 * timeouts are read only when the service is first built, so they must be set before the first
 * getApiService() call to take effect.
 */
package app.net.api;

import app.ads.AdManager;
import app.ads.config.AdConfig;
import app.net.api2.AdApi;
import app.net.callback.JsonRequestCallback;
import app.net.interceptor.CustomHeaderInterceptor;
import app.net.listener.StatusListener;
import app.net.status.AdStatusCallback;
import adhelper.permission.AdLog;

import com.by.zhangying.adhelper.https.entity.ResultBean;
import com.by.zhangying.adhelper.https.entity.ZYOFF;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    public static AdApi apiService;
    public static Retrofit retrofit;

    /**
     * Seconds; these three values are copied into the OkHttp client once, on the first
     * getApiService() call.
     */
    public static int readTimeout = 5;  // 读取超时
    public static int writeTimeout = 5; // 写入超时
    public static int connectTimeout = 5; // 连接超时

    public static int getConnectTimeout() {
        return connectTimeout;
    }

    public static int getReadTimeout() {
        return readTimeout;
    }

    public static int getWriteTimeout() {
        return writeTimeout;
    }


    /**
     * 延迟加载单例模式
     */
    public static class InstanceHolder {

        /**
         * Created when the holder class is first touched, which is the first getInstance() call.
         */
        public static final ApiClient INSTANCE = new ApiClient();

        public static ApiClient getInstance() {
            return INSTANCE;
        }
    }

    public static ApiClient getInstance() {

        return InstanceHolder.getInstance();
    }

    public static AdApi getApiService() {
        // Double-checked locking: the outer test skips the lock once the service exists, and the
        // inner test keeps two threads that both saw null from building two clients.
        if (apiService == null) {
            synchronized (ApiClient.class) {
                if (apiService == null) {

                    // 创建并配置 Retrofit 实例
                    retrofit = new Retrofit.Builder()
                            .baseUrl(ServerConfig.getBaseUrl())
                            .client(new OkHttpClient.Builder().connectTimeout(getConnectTimeout(), TimeUnit.SECONDS) //设置连接超时时间
                                    .readTimeout(getReadTimeout(), TimeUnit.SECONDS)      //设置读取超时时间
                                    .writeTimeout(getWriteTimeout(), TimeUnit.SECONDS)     //设置写入超时时间
                                    .addInterceptor(new CustomHeaderInterceptor())
                                    .addInterceptor(
                                            new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                                                @Override
                                                public void log(String message) {
                                                    AdLog.log("OKHttp-----", message);
                                                }
                                            }).setLevel(HttpLoggingInterceptor.Level.BASIC)
                                    )
                                    .build())
                            .addConverterFactory(ScalarsConverterFactory.create()) // 用于字符串类型的响应解析
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())

                            .build();
                    apiService = retrofit.create(AdApi.class);
                }
            }
        }
        return apiService;
    }

    public void requestAdStatus(final StatusListener listener, String requestUrl) {
        AdManager.getInstance().release();
        // AdConfig is updated before getApiService() is reached, so on a first request the
        // Retrofit base URL is built after this update.
        AdConfig.setConfigUrl(requestUrl);
        int osVersion = AdConfig.getOsVersion();
        String channel = AdConfig.getChannel();
        // The bunId is fixed at 1 here, while requestLogout reads AdConfig.bunId.
        int bunId = 1;


        String nonce = AdLog.SignHelper.nonce();
        // Signed over the same bunId, URL, channel, nonce and OS version that are sent below; a
        // value changed in one call but not the other makes them disagree.
        String sign = AdLog.SignHelper.sign(bunId, requestUrl, channel, nonce, osVersion);
        ApiClient.getApiService().getAdStatus(requestUrl, channel, bunId, sign, nonce, osVersion)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AdStatusCallback() {
                    @Override
                    public void onFailure(int cntCode, Throwable e) {

                        // Only the throwable's message reaches the listener, and a null listener
                        // drops the result.
                        if (listener != null) {
                            listener.onFailure(cntCode, e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(ZYOFF bean) {
                        if (listener != null) {
                            listener.onSuccess(bean);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Read once when ApiClient is initialized and sent with every logout request.
     */
    public final static int appVersion = AdLog.MetaDataReader.getVersionCode();

    public void requestLogout(String pwd, String uid, String uname,
                                  String dtoken, JsonRequestCallback<ResultBean<Boolean>> callback, int connectTime, int readTime,
                                  int writeTime) {
        String nonce = AdLog.SignHelper.nonce();
        int bunId = AdConfig.bunId;
        String sid = AdConfig.getSid();
        // configUrl is sent as uuid and also goes into the signature with bunId, sid, nonce,
        // dtoken and uname.
        String uuid = AdConfig.configUrl;

        String sign = AdLog.SignHelper.sign(bunId, sid, uuid, nonce, dtoken, uname);

        // Example: connectTime 5, readTime 10 and writeTime 15 give "c:5,r:10,w:15"; the values
        // only travel in the request and leave the client's own timeouts unchanged.
        final String times = String.format("c:%d,r:%d,w:%d", connectTime, readTime, writeTime);
        getApiService().logout(times, uuid, dtoken, uname, pwd, bunId, sid, sign, uid, nonce, appVersion)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(callback);
    }


}
