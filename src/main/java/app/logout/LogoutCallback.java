/*
 * Handles the result of the logout request started by LogoutHelper. On success it closes the
 * confirm dialog and the loading indicator, shows a success toast, clears local data and restarts
 * to the launcher. On failure it only hides the loading indicator and reports the error, leaving
 * the dialog open for another try.
 */
package app.logout;

import app.ads.R;
import app.net.user.BooleanResultCallback;
import adhelper.permission.AdLog;
import adhelper.permission.ErrorHandler;
import ad.ui.LoadingDialogHelper;

import com.by.zhangying.adhelper.activity.PerManageActivity;
import com.by.zhangying.adhelper.application.RequestApplication;
import com.by.zhangying.adhelper.view.CustomDialog;

public class LogoutCallback extends BooleanResultCallback {

    public final CustomDialog dialog;

    public LogoutCallback(final PerManageActivity.ManageState state, final CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        dialog.cancel();
        LoadingDialogHelper.getInstance().dismissLoading();
        AdLog.showToast(R.string.pm_dialog_logout_hint_success);
        // The restart comes after clearing, so the relaunched app starts from the cleared local
        // data.
        RequestApplication.getInstance().clearLocalData();
        RequestApplication.restartToLauncher();
    }

    @Override
    public void onFailure(int errorCode, Throwable error) {
        LoadingDialogHelper.getInstance().dismissLoading();
        ErrorHandler.showError(errorCode, error, R.string.pm_dialog_logout_hint_error);
    }
}
