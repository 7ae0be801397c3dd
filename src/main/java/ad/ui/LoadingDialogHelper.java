/*
 * Keeps a single non-cancelable spinner dialog through one shared instance. show closes the
 * current dialog before building and showing a new one, and dismissLoading closes the dialog and
 * drops the reference.
 */
package ad.ui;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.annotation.StringRes;

import zjz.con.R;

public class LoadingDialogHelper {
    public ProgressDialog progressDialog;

    public static class SingletonHolder {
        public static final LoadingDialogHelper instance = new LoadingDialogHelper();

        public static LoadingDialogHelper getInstance() {
            return instance;
        }
    }

    public static LoadingDialogHelper getInstance() {
        return SingletonHolder.getInstance();
    }

    public LoadingDialogHelper() {
    }

    public void showLoading(Context context, @StringRes int messageResId) {
        show(context, context.getString(messageResId));
    }

    public void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The reference is cleared even when the dialog was not showing, so the next show always
        // builds a fresh dialog.
        progressDialog = null;
    }

    public void show(Context context, String message) {
        // Closing first means a second show replaces the earlier dialog instead of stacking a new
        // one on top of it.
        dismissLoading();
        createDialog(context, message);
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public final void createDialog(Context context, String message) {
        progressDialog = new ProgressDialog(context, R.style.LoadingDialog);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        // The reference is cleared on cancel as on dismissLoading, so no closed screen is kept.
        progressDialog.setOnCancelListener(dialog -> progressDialog = null);
    }
}
