package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

/** Stand-in for the Tencent GDT ad SDK (com.qq.e, closed vendor SDK): called members only. */
public interface RewardVideoADListener {
    void onADLoad();

    void onADShow();

    void onVideoComplete();

    void onADClose();

    void onError(AdError error);
}
