package com.elneren.hbpermission

import android.Manifest
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionX

/** Asks for the runtime permissions that a feature needs, then runs it. */
class PermissionManager private constructor() {

    /**
     * Runs [onGranted] once the app may write pictures: at once from Android 10 on (the app writes
     * its own media without the permission), else after the user grants the storage permission.
     */
    fun requestStoragePermission(activity: FragmentActivity, onGranted: () -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            onGranted()
            return
        }
        PermissionX.init(activity).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request { allGranted, _, _ -> if (allGranted) onGranted() }
    }

    companion object {
        @JvmStatic
        val instance by lazy { PermissionManager() }

        /** Asks for the camera (a face check) and tells [listener] whether it was granted. */
        @JvmStatic
        fun requestPermission(activity: FragmentActivity, listener: PermissionResultListener) {
            PermissionX.init(activity).permissions(Manifest.permission.CAMERA)
                .request { allGranted, _, _ -> listener.onResult(allGranted) }
        }
    }
}
