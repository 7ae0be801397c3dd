package com.zx.taokesdk.core.cb;

/**
 * Answer of a goods request whose payload is a JSON object, on the main thread.
 */
public class TKGenericDataCallback {
    public void onSuccess(String data) {
    }

    public void onError(String code, Exception e) {
    }
}
