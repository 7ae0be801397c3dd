/*
 * Reacts to the buttons of the explanation dialog that PermissionRequester.requestPermissions
 * builds, holding what that method decided when it opened the dialog. A which of 0 reports a
 * denial. A which of 1 either reports the earlier permanent denial and opens the system settings
 * page, or records the permissions as requested and starts an XXPermissions request. That
 * request's result comes back through PermissionResultCallback, which reads this object's fields.
 */
package adhelper.permission;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import com.by.zhangying.adhelper.view.CustomDialog;

import java.util.List;

public class PermissionDialogListener implements CustomDialog.OnDialogEvent {
    public final PermissionRequester requester;
    public final CustomDialog dialog;
    public final OnPermissionCallback callback;
    public final boolean permanentlyDenied;
    /**
     * 打开权限设置页面前的提示语Res id。@StringRes
     */
    public final int settingsTipResId;
    /**
     * Expanded list from PermissionRequester.expandPermissions; it is what gets added to the
     * shared set of requested permissions.
     */
    public final List permissions;
    public final boolean openSettingsOnResult;

    public PermissionDialogListener(PermissionRequester requester, CustomDialog dialog,
                                    OnPermissionCallback callback, boolean permanentlyDenied,
                                    int settingsTipResId, List permissions, boolean openSettingsOnResult) {
        this.requester = requester;
        this.dialog = dialog;
        this.callback = callback;
        this.permanentlyDenied = permanentlyDenied;
        this.settingsTipResId = settingsTipResId;
        this.permissions = permissions;
        this.openSettingsOnResult = openSettingsOnResult;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onEvent(View view, int which) {
        // 0：拒绝，1：同意
        if (which == 0) {
            // Once the flag is cleared, the requester's cancel listener no longer reports a denial
            // for this dialog.
            PermissionRequester.setRationaleShown(requester, false);
            dialog.dismiss();
            callback.onDenied(PermissionRequester.getPermissions(requester), permanentlyDenied);
            return;
        }

        if (which == 1) {
            PermissionRequester.setRationaleShown(requester, false);
            dialog.dismiss();
            // 之前已被永久拒绝：回调结果，提示后打开权限设置页面。
            if (permanentlyDenied) {
                // The callback receives the result before XXPermissions.startPermissionActivity is called.
                callback.onDenied(PermissionRequester.getPermissions(requester), permanentlyDenied);

                // A resource id of 0 skips the toast and goes straight to the settings page.
                if (settingsTipResId > 0) {
                    String toast = PermissionRequester.getContext(requester).getString(settingsTipResId);
                    if (!TextUtils.isEmpty(toast))
                        Toast.makeText(PermissionRequester.getContext(requester), toast, Toast.LENGTH_LONG).show();
                }

                XXPermissions.startPermissionActivity(PermissionRequester.getContext(requester), PermissionRequester.getPermissions(requester));
            }
            // 否则申请权限
            else {

                // 记录正在申请的权限
                PermissionRequester.getRequestedPermissions().addAll(permissions);

                // The expanded list has just been recorded in the shared set, which later
                // requestPermissions calls use to spot permanent denials; the request itself asks
                // for the requester's own unexpanded list.
                XXPermissions permissionRequest = XXPermissions.with(PermissionRequester.getContext(requester));
                permissionRequest.permission(PermissionRequester.getPermissions(requester));
                permissionRequest.request(new PermissionResultCallback(this));
            }
        }
    }
}
