package com.hjq.permissions;

import java.util.List;

/** Stand-in for XXPermissions' OnPermissionCallback (called members only). */
public interface OnPermissionCallback {
    /** @param all true when every asked permission was granted */
    void onGranted(List<String> permissions, boolean all);

    /** @param never true when a denied permission can no longer be asked for (permanently denied) */
    void onDenied(List<String> permissions, boolean never);
}
