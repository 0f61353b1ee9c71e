package com.elneren.hbpermission

/** Told whether the asked permission was granted. */
interface PermissionResultListener {
    fun onResult(isGranted: Boolean)
}
