/*
 * Lazily builds one Gson instance set to write null fields and shares it, for example with
 * AdConfig.loadConfig; it also exposes a few preset Exception instances as constants.
 */
package app.ads.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class ApiClientHolder {

    /**
     * volatile is needed for the double-checked locking in getClient, so a thread that sees a
     * non-null reference also sees a fully built Gson.
     */
    public static volatile Gson client;

    public static final Exception beanNullError = new Exception("bean is null.");

    public static final Exception loginRequiredError;

    public static final Exception gsonFormatError;

    // 其余异常实例只创建，不保存
    static {
        new Exception("data is null.");
        loginRequiredError = new Exception("need login first.");
        gsonFormatError = new Exception("Gson format error,please check.");
        new Exception("url is null.");
        new Exception("icon file error.");
        new Exception("icon file must be png/jpg/jpeg.");
        new Exception("icon file compressed, but to big.");
        new IllegalArgumentException("请勿使用Lambda（如：()->{}或this::onUserEvent）或匿名内部类, Please don't use Lambda or Anonymous Classes.");
    }

    public static Gson getClient() {
        // The first check skips locking once the client is built; the second, under the class
        // lock, keeps two threads that both saw null from each creating an instance.
        if (client == null) {
            synchronized (ApiClientHolder.class) {
                if (client == null) {
                    GsonBuilder builder = new GsonBuilder();
                    // serializeNulls affects only writing JSON; parsing in loadConfig is not
                    // changed by it.
                    builder.serializeNulls();
                    client = builder.create();
                }
            }
        }
        return client;
    }
}
