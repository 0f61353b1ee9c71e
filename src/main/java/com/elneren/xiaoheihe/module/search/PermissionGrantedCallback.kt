/*
 * Callback run after camera permission is granted; it starts a QR code scan from the search
 * activity.
 */
package com.elneren.xiaoheihe.module.search

import com.elneren.xiaoheihe.permission.GrantedCallback
import com.elneren.xiaoheihe.utils.QrUtils

class PermissionGrantedCallback(private val activity: SearchNewActivity) : GrantedCallback {
    override fun onResult() {
        QrUtils.startScan(activity)
    }
}
