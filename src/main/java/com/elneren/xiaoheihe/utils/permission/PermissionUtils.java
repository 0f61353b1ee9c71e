package com.elneren.xiaoheihe.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Runtime permissions: asks for the missing ones and tells the helper once all are granted. */
public class PermissionUtils {
    public static void requestPermissions(Activity activity, int requestCode, String[] permissions, PermissionHelper helper) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return;
            }
        }
        helper.onRequestPermissionsResult(requestCode, permissions);
    }

    /**
     * A permission answer for expectedCode: when all were granted the helper gets resultCode; a
     * refusal is told with a toast when showTip is set.
     */
    public static void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity,
                                               int expectedCode, int resultCode, boolean showTip, PermissionHelper helper) {
        if (requestCode != expectedCode || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                if (showTip) {
                    com.elneren.xiaoheihe.utils.ToastUtils.show(com.elneren.xiaoheihe.R.string.permission_denied);
                }
                return;
            }
        }
        helper.onRequestPermissionsResult(resultCode, permissions);
    }
}
