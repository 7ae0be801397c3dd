/*
 * RxJava observer for the ad status call. On code 1 with data, it stores each platform switch as
 * an AdConfig bit flag, clears adsEnabled and then calls onSuccess. Other codes pass the server
 * code to onFailure, while missing data or a stream error passes -1. Subclasses supply the
 * ResultCallback methods.
 */
package app.net.status;

import app.ads.config.AdConfig;
import app.net.callback.ResultCallback;

import com.by.zhangying.adhelper.https.entity.ZYOFF;

public abstract class AdStatusCallback extends io.reactivex.observers.DisposableObserver<ZYOFF> implements ResultCallback<ZYOFF> {
    @Override
    public void onNext(ZYOFF offEntity) {
        if (offEntity != null && offEntity.getData() != null) {
            if (offEntity.getCode() == 1) {
                // each ad platform switch is stored under its own bit flag
                AdConfig.setFlag(2, offEntity.getData().getCsj() != 0);
                AdConfig.setFlag(1, offEntity.getData().getTx() != 0);
                AdConfig.setFlag(4, offEntity.getData().getDpv() != 0);
                AdConfig.setFlag(8, offEntity.getData().getDpn() != 0);
                // tk counts as on only when it equals exactly 1, so tk=2 gives false while csj=2
                // gives true.
                AdConfig.setFlag(16, offEntity.getData().getTk() == 1);
                // Cleared before onSuccess, so the handler already sees the new value.
                AdConfig.adsEnabled = false;
                onSuccess(offEntity);
            } else {
                onFailure(offEntity.getCode(), new Exception(offEntity.getMessage()));
            }
        } else {
            onFailure(-1, new Exception("data is null"));
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailure(-1, e);
    }

}
