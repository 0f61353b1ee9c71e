package com.elneren.xiaoheihe.permission.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.elneren.xiaoheihe.permission.GrantedCallback;

/**
 * Runs an action that writes to shared storage once the app may: at once from Android 10 on
 * (no permission is needed there) or when storage access is already granted; otherwise it asks
 * for it, and the user repeats the action after granting.
 */
public class PermissionUtils {
    private static final int REQUEST_STORAGE = 0x51;

    public static void requestPermission(AppCompatActivity activity, GrantedCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            callback.onResult();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }
}
