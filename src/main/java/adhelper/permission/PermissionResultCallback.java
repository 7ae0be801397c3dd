package adhelper.permission;

import android.text.TextUtils;
import android.widget.Toast;

import b.g.b.d_2;
import b.g.b.k;

import java.util.List;

/**
 * Forwards both results to the caller's callback unchanged. After a result on a, it may add the
 * tip and the k.b call.
 */
public class PermissionResultCallback implements d_2 {
    public final PermissionDialogListener listener;

    public PermissionResultCallback(PermissionDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(List<String> permissions, boolean rationaleNeeded) {
        listener.callback.a(permissions, rationaleNeeded);

        // Runs only when the second argument is true and this was the first request of the
        // dialog's first permission in this process.
        if (rationaleNeeded && listener.openSettingsOnResult) {
            if (listener.grantedTipsResId > 0) {
                String toast = PermissionRequester.getContext(listener.requester).getString(listener.grantedTipsResId);
                if (!TextUtils.isEmpty(toast))
                    Toast.makeText(PermissionRequester.getContext(listener.requester), toast,
                            Toast.LENGTH_LONG).show();
            }
            k.b(PermissionRequester.getContext(listener.requester),
                    PermissionRequester.getPermissions(listener.requester));
        }
    }

    @Override
    public void b(List<String> permissions, boolean allGranted) {
        listener.callback.b(permissions, allGranted);
    }
}
