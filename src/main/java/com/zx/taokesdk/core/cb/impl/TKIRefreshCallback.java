/*
 * A signal with no arguments that some work has ended, carrying no result.
 */
package com.zx.taokesdk.core.cb.impl;

public interface TKIRefreshCallback {
    void onSuccess();
}
