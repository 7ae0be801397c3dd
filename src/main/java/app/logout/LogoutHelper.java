/*
 * Drives the logout flow. If the state does not allow logout, it clears local data and restarts at
 * once. Otherwise it shows a confirm dialog whose confirm button sends the encoded password
 * through UserManager.logout, and LogoutCallback finishes the flow.
 */
package app.logout;

import android.content.Context;

import app.ads.R;
import app.net.user.UserManager;
import adhelper.permission.AdLog;
import ad.ui.LoadingDialogHelper;

import com.by.zhangying.adhelper.activity.PerManageActivity;
import com.by.zhangying.adhelper.application.RequestApplication;
import com.by.zhangying.adhelper.config.DialogConfig;
import com.by.zhangying.adhelper.view.CustomDialog;

public final class LogoutHelper {

    /** 当前用户是否已登录 */
    public static boolean isLoggedIn(PerManageActivity.ManageState state) {
        return UserManager.getInstance().isLoggedIn();
    }

    /** 已登录时显示注销确认对话框；否则直接重新初始化并重启应用 */
    public static void showLogoutDialog(
            final PerManageActivity.ManageState state, final Context context) {
        // When canLogout is false the dialog is skipped entirely, so no password is asked for.
        if (!state.canLogout()) {
            RequestApplication.getInstance().clearLocalData();
            RequestApplication.restartToLauncher();
            return;
        }

        DialogConfig.DialogBuilder logoutBuilder = DialogConfig.Logout();
        DialogConfig logoutConfig = logoutBuilder.build();
        final CustomDialog dialog = new CustomDialog(context, logoutConfig);
        // which: 1=确认注销，0=取消
        dialog.setOnDialogEvent((v, which) -> {
            if (which == 1) {
                // The entered password arrives as the view's tag; an empty one shows a hint and
                // leaves the dialog open.
                String pwd = (String) v.getTag();
                if (AdLog.isEmpty(pwd)) {
                    AdLog.showToast(R.string.pm_dialog_logout_again_hint_error_empty);
                    return;
                }
                // Only the encoded form is passed to UserManager.logout.
                pwd = AdLog.StringEncoder.encode(pwd);
                LoadingDialogHelper.getInstance().showLoading(context, R.string.pm_dialog_logout_hint_waiting);
                UserManager.logout(pwd, new LogoutCallback(state, dialog));
            } else if (which == 0) {
                dialog.cancel();
            }
        });
        dialog.show();
    }
}
