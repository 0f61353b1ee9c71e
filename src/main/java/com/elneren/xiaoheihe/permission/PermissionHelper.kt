package com.elneren.xiaoheihe.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionHelper {
    /** From Android 10 on, asks once for reading shared storage (local videos) when it is not granted. */
    @JvmStatic
    fun checkAndroidQPermission(activity: Activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 0)
        }
    }

    object PermissionUtils {
        /**
         * Runs callback when files may be written to storage (always from Android 10 on); before
         * that, asks for the permission when it is missing, and the user repeats the action.
         */
        @JvmStatic
        fun requestStorage(activity: Activity, callback: GrantedCallback) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q ||
                ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                callback.onResult()
            } else {
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 0)
            }
        }
    }
}
