/*
 * Sets up the shared KOOM config with a fixed version name, then reports that the application was
 * created.
 */
package com.elneren.hbabilityapm

import android.app.Application
import android.os.Build
import com.kwai.koom.base.CommonConfig

object KOOMCommonInitTask : com.kwai.koom.base.InitTask {
    private const val SDK_LIMIT = 35
    override fun init(application: Application) {
        com.kwai.koom.base.MonitorManager.initCommonConfig(
            CommonConfig.Builder().setApplication(application).setVersionNameInvoker { "1.0.0" }
                .setSdkVersionMatch(if (Build.VERSION.SDK_INT > SDK_LIMIT) false else true).build()
        )
        // This call comes after initCommonConfig, so the config is already set.
        com.kwai.koom.base.MonitorManager.onApplicationCreate()
    }
}
