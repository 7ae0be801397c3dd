/*
 * Shows an explanation dialog and then asks for runtime permissions through XXPermissions,
 * reporting to an OnPermissionCallback. Permissions are collected with addPermissions, expanded
 * for the running Android version and checked first, and the dialog is skipped when they are all
 * granted. A process-wide set of already requested permissions decides whether a past permanent
 * denial changes the dialog text and button behaviour. The button click goes to
 * PermissionDialogListener, which may start a request that continues in PermissionResultCallback.
 */
package adhelper.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import com.by.zhangying.adhelper.config.DialogConfig;
import com.by.zhangying.adhelper.view.CustomDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 权限请求者：先展示说明对话框，再申请权限。
 */
public class PermissionRequester {

    public Context context;
    /**
     * Stays null until addPermissions gets a non-empty list; requestPermissions needs at least one
     * entry, since it copies the list and reads its first expanded element.
     */
    public List<String> permissions;

    /**
     * 为true时，取消对话框会以拒绝回调；点击对话框按钮后置为false
     */
    public boolean rationaleShown = true;

    /**
     * 已经发起过申请的权限
     */
    public static Set<String> requestedPermissions = new HashSet<>();

    /**
     * 以提供Context的方式获取PermissionRequester实例
     */
    public static PermissionRequester newInstance(Context context) {
        return new PermissionRequester(context);
    }

    /**
     * 以提供Fragment的方式获取PermissionRequester
     */
    public static PermissionRequester newInstanceFromFragment(Fragment fragment) {
        // Uses the fragment's activity as context, so a fragment that is not attached gives a null
        // context and requestPermissions then does nothing.
        return PermissionRequester.newInstance(fragment.getActivity());
    }

    /**
     * 添加需要请求的权限
     */
    public PermissionRequester addPermissions(String... permissions) {
        return addPermissions(PermissionRequester.asArrayList(permissions));
    }

    /**
     * 添加需要请求的权限
     */
    public PermissionRequester addPermissions(List<String> permissions) {
        if (permissions == null || permissions.isEmpty()) {
            return this;
        }

        // The first batch is copied, so later changes to the caller's list do not reach this
        // requester; later batches add only entries not yet present, so adding [A, B] and then [B,
        // C] leaves [A, B, C].
        if (this.permissions == null) {
            this.permissions = new ArrayList<>(permissions);
            return this;
        }

        // 跳过已存在的权限
        for (String p : permissions)
            if (!this.permissions.contains(p))
                this.permissions.add(p);

        return this;
    }

    /**
     * Returns at once when context or callback is null. When XXPermissions.isGranted accepts the expanded list, it
     * answers through callback.onGranted without showing a dialog.
     */
    public void requestPermissions(DialogConfig config, @StringRes int additionalResId, @StringRes int settingsTipResId,
                                   OnPermissionCallback callback) {

        // 如果context或者callback为null，直接返回。
        if (context == null || callback == null) {
            return;
        }

        // 如果已有权限，跳过。
        List<String> expandedPermissions = PermissionRequester.expandPermissions(permissions);
        if (XXPermissions.isGranted(context, expandedPermissions)) {
            if (callback != null) {
                // The caller receives the list it added, not the expanded one, with allGranted set
                // to true.
                callback.onGranted(permissions, true);
            }
            return;
        }

        // 是否有申请过的权限已被永久拒绝
        Activity activity = AdLog.ActivityUtils.getActivity(context);
        boolean permanentlyDenied = false;
        // Below M, permanentlyDenied stays false. Only permissions already in requestedPermissions are
        // checked at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only permissions already asked for in this process are tested, so one never
            // requested is not counted as permanently denied; a single hit is enough to switch the
            // whole dialog.
            int cnt = expandedPermissions.size();
            for (int i = 0; i < cnt; i++) {
                if (requestedPermissions.contains(expandedPermissions.get(i))) {
                    if (XXPermissions.isPermanentDenied(activity, new String[]{expandedPermissions.get(i)})) {
                        permanentlyDenied = true;
                        break;
                    }
                }
            }
        }

        // 是否以前申请过该权限
        boolean requestedBefore = requestedPermissions.contains(expandedPermissions.get(0));
        // True only on the first request of that permission in this process.
        // PermissionResultCallback uses it to decide whether to show the tip and open the settings page.
        boolean openSettingsOnResult = !requestedBefore;

        // 被永久拒绝时替换对话框的说明文字
        if (permanentlyDenied) {
            config.setMsgStrRes(additionalResId);
        }
        CustomDialog dialog = new CustomDialog(context, config);

        // openSettingsOnResult looks only at the first expanded permission: for [CAMERA,
        // RECORD_AUDIO] with only RECORD_AUDIO asked before, it is still true.
        dialog.setOnDialogEvent(new PermissionDialogListener(this, dialog, callback, permanentlyDenied, settingsTipResId, expandedPermissions,
                openSettingsOnResult));
        final boolean finalPermanentlyDenied = permanentlyDenied;
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling counts as a denial only while no dialog button has been pressed,
                // since both button paths clear the flag.
                if (PermissionRequester.isRationaleShown(PermissionRequester.this)) {
                    callback.onDenied(PermissionRequester.getPermissions(PermissionRequester.this), finalPermanentlyDenied);
                }
            }
        });
        dialog.show();
    }

    public static boolean isRationaleShown(PermissionRequester requester) {
        return requester.rationaleShown;
    }

    public static List<String> getPermissions(PermissionRequester requester) {
        return requester.permissions;
    }

    public static Context getContext(PermissionRequester requester) {
        return requester.context;
    }

    public PermissionRequester(Context context) {
        this.context = context;
    }

    public static boolean setRationaleShown(PermissionRequester requester, boolean flag) {
        return (requester.rationaleShown = flag);
    }

    /**
     * Copies the varargs into a new list in the same order; no arguments give an empty list.
     */
    public static <T> ArrayList<T> asArrayList(T... elements) {
        int size = elements.length;
        ArrayList<T> list = new ArrayList<>(size);
        if (elements == null || elements.length == 0) {
            return list;
        }
        for (T e : elements) list.add(e);
        return list;
    }

    /**
     * 按系统版本补充实际需要一并申请的权限。
     */
    public static List<String> expandPermissions(List<String> permissions) {
        // Works on a copy, so the caller's list is untouched. The additions depend on the SDK
        // level: below S, BLUETOOTH_SCAN brings ACCESS_COARSE_LOCATION; below O,
        // READ_PHONE_NUMBERS brings READ_PHONE_STATE; below Q, ACTIVITY_RECOGNITION brings
        // BODY_SENSORS.
        List<String> expanded = new ArrayList<>();
        expanded.addAll(permissions);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (expanded.contains(Manifest.permission.BLUETOOTH_SCAN)) {
                if (!expanded.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    expanded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                }
            }
        }

        // MANAGE_EXTERNAL_STORAGE combined with the read or write storage permission throws
        // IllegalArgumentException. Below R it is paired with both of them instead, and the throw
        // above ensures neither is already present.
        if (expanded.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            if (expanded.contains(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                    expanded.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                throw new IllegalArgumentException("If you have applied for MANAGE_EXTERNAL_STORAGE permissions, " +
                        "do not apply for the READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE permissions");
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                expanded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                expanded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (expanded.contains(Manifest.permission.READ_PHONE_NUMBERS)) {
                if (!expanded.contains(Manifest.permission.READ_PHONE_STATE)) {
                    expanded.add(Manifest.permission.READ_PHONE_STATE);
                }
            }
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (expanded.contains(Manifest.permission.ACTIVITY_RECOGNITION)) {
                if (!expanded.contains(Manifest.permission.BODY_SENSORS)) {
                    expanded.add(Manifest.permission.BODY_SENSORS);
                }
            }
        }
        return expanded;
    }

    /**
     * Returns the live static set, not a copy, so adding to it changes what every later
     * requestPermissions call sees.
     */
    public static Set getRequestedPermissions() {
        return requestedPermissions;
    }
}
