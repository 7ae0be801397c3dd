package app.ads.csj;

import android.app.AlertDialog;

import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * Listeners shared by the ad helpers. downloadConfirmListener asks the user before a Tencent ad
 * downloads an app (set on Tencent ads when TENCENT_SEC is 1).
 */
public class AdListenerHolder {
    public static DownloadConfirmListener downloadConfirmListener = (activity, scenes, infoUrl, callBack) ->
            new AlertDialog.Builder(activity)
                    .setMessage("下载应用？\n" + infoUrl)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> callBack.onConfirm())
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> callBack.onCancel())
                    .setOnCancelListener(dialog -> callBack.onCancel())
                    .show();
}
