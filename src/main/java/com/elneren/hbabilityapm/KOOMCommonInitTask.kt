package com.elneren.hbabilityapm

import android.app.Application
import android.os.Build
import com.kwai.koom.base.CommonConfig

object KOOMCommonInitTask : com.kwai.koom.base.b_2 {
    private const val SDK_LIMIT = 35
    override fun a(application: Application) {
        // Flag is true up to SDK_LIMIT (35) and false on newer Android versions.
        com.kwai.koom.base.k_2.f(
            CommonConfig.Builder().d(application).o { "1.0.0" }
                .l(if (Build.VERSION.SDK_INT > SDK_LIMIT) false else true).c()
        )
        com.kwai.koom.base.k_2.i()
    }
}
