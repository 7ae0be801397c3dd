package com.qq.e.comm.compliance;

import android.app.Activity;

/** Stand-in for the Tencent GDT ad SDK (com.qq.e, closed vendor SDK): called members only; see stubs/stubads/PlaceholderAd. */
public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
