package com.elneren.xiaoheihe.feature.appwidget.core

import android.content.Context
import com.elneren.xiaoheihe.utils.PrefsUtils

/** Widgets ask the server and open pages only once the user has accepted the privacy agreement. */
object WidgetAccessChecker {
    const val privacyStatus = "privacy_not_agreed"

    fun isAccessible(context: Context): Boolean = "1" == PrefsUtils.getString("privacy_agreement")
}
