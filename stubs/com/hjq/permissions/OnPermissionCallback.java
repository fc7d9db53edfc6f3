// Stand-in for XXPermissions (com.hjq.permissions, not served by any registry): told when permissions are granted.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);
}
