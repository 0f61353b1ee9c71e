package com.elneren.xiaoheihe.utils

/** The interest start-up's state: once finished it is marked as the older page marks it. */
object InterestInitUtils {
    @JvmStatic
    fun onFinished() {
        PrefsUtils.putString("interest_profile", "1")
    }
}
