/*
 * Retrofit interface with two form-encoded POST calls, each returning an RxJava Observable: logout
 * yields the raw response body as a String, and getAdStatus yields it parsed into ZYOFF.
 */
package app.net.api2;

import io.reactivex.Observable;

import com.by.zhangying.adhelper.https.entity.ZYOFF;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The logout "timeout" header is consumed by CustomHeaderInterceptor as per-call timeouts in the
 * form "c:..,r:..,w:..".
 */
public interface AdApi {
    /**
     * 登出
     */
    @FormUrlEncoded
    @POST("zy/v1/app/logout")
    Observable<String> logout(@Header(value = "timeout") String timeout, @Field(value = "aid") String aid, @Field(value = "dtoken") String dtoken, @Field(value = "phone") String phone, @Field(value = "pwd") String pwd, @Field(value = "rtype") Integer rtype, @Field(value = "sid") String sid, @Field(value = "token") String token, @Field(value = "uid") String uid, @Field(value = "uuid") String uuid, @Field(value = "vid") Integer vid);

    /**
     * 获取广告状态
     */
    @FormUrlEncoded
    @POST("zy/v1/app/ad/status/v3")
    Observable<ZYOFF> getAdStatus(@Field(value = "a") String appId, @Field(value = "c") String channel, @Field(value = "r") Integer bunId, @Field(value = "token") String token, @Field(value = "uuid") String uuid, @Field(value = "v") Integer osVersion);
}
