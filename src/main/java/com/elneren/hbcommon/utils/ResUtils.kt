package com.elneren.hbcommon.utils

import com.elneren.hbutils.core.BaseApplication

/** The app's resources outside a screen. */
object ResUtils {
    @JvmStatic
    fun getString(resId: Int): String = BaseApplication.getContext().getString(resId)
}
