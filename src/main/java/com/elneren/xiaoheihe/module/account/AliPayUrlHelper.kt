package com.elneren.xiaoheihe.module.account

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/** Hands "alipays://" links (the face check's way back to Alipay) to the Alipay app. */
object AliPayUrlHelper {
    /** True when an app took the link; false when no app on the device opens it. */
    fun handleAliPayUrl(url: String, activity: Activity): Boolean = try {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}
