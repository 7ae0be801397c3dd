package com.qq.e.comm.compliance;

/** Stand-in for the Tencent GDT ad SDK (com.qq.e, closed vendor SDK): called members only; see stubs/stubads/PlaceholderAd. */
public interface DownloadConfirmCallBack {
    void onConfirm();

    void onCancel();
}
