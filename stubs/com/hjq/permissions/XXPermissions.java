// Stand-in for XXPermissions (com.hjq.permissions, not served by any registry): checks permissions, calls back
// at once when they are all granted, otherwise asks the system for them (the caller is asked again next time).
// MANAGE_EXTERNAL_STORAGE counts as all-files access from Android 11 on and as the storage permissions before.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class XXPermissions {
    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    /** Whether the permission is granted. */
    public static boolean isGranted(Context context, String permission) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return Environment.isExternalStorageManager();
            }
            return isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    /** Adds a permission to ask for. */
    public XXPermissions permission(String permission) {
        mPermissions.add(permission);
        return this;
    }

    /** Asks for the permissions. */
    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!isGranted(mContext, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(mPermissions, true);
            return;
        }
        if (missing.remove(Permission.MANAGE_EXTERNAL_STORAGE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                mContext.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + mContext.getPackageName())));
            } else {
                missing.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        if (!missing.isEmpty() && mContext instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) mContext, missing.toArray(new String[0]), 0);
        }
    }
}
