/*
 * Receives the result of the XXPermissions request started by PermissionDialogListener and passes
 * both outcomes straight to that listener's callback. On a permanent denial during the first
 * request in this process, it then shows the optional settings tip and opens the system settings
 * page.
 */
package adhelper.permission;

import android.text.TextUtils;
import android.widget.Toast;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * Forwards both results to the caller's callback unchanged. After onDenied, it may add the
 * tip and the settings page.
 */
public class PermissionResultCallback implements OnPermissionCallback {
    public final PermissionDialogListener listener;

    public PermissionResultCallback(PermissionDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDenied(List<String> permissions, boolean permanentlyDenied) {
        listener.callback.onDenied(permissions, permanentlyDenied);

        // Both must hold: the library reports a permanent denial, and openSettingsOnResult is true
        // because the first permission had not been requested before; a tip id of 0 skips the
        // toast.
        if (permanentlyDenied && listener.openSettingsOnResult) {
            if (listener.settingsTipResId > 0) {
                String toast = PermissionRequester.getContext(listener.requester).getString(listener.settingsTipResId);
                if (!TextUtils.isEmpty(toast))
                    Toast.makeText(PermissionRequester.getContext(listener.requester), toast,
                            Toast.LENGTH_LONG).show();
            }
            XXPermissions.startPermissionActivity(PermissionRequester.getContext(listener.requester),
                    PermissionRequester.getPermissions(listener.requester));
        }
    }

    @Override
    public void onGranted(List<String> permissions, boolean allGranted) {
        listener.callback.onGranted(permissions, allGranted);
    }
}
