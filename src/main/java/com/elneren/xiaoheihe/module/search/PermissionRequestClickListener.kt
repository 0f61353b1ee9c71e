/*
 * Click handler that asks for camera permission, with PermissionGrantedCallback starting the QR
 * scan once it is granted.
 */
package com.elneren.xiaoheihe.module.search

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.elneren.xiaoheihe.permission.PermissionHelper

internal class PermissionRequestClickListener(private val activity: SearchNewActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // Throws ClassCastException if the context is not an AppCompatActivity.
        PermissionHelper.requestCameraPermission(
            activity.mContext as AppCompatActivity,
            PermissionGrantedCallback(activity)
        )
    }
}
