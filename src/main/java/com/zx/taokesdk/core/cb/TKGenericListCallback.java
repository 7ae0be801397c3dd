package com.zx.taokesdk.core.cb;

/**
 * Answer of a goods request whose payload is a JSON array, on the main thread.
 */
public class TKGenericListCallback {
    public void onSuccess(String data) {
    }

    public void onError(String code, Exception e) {
    }
}
