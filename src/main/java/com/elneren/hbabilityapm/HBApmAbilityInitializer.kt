/*
 * An App Startup initializer that reads the APM ability config, logs it at debug level and starts
 * the memory monitor. It runs only after HBLogInitializer.
 */
package com.elneren.hbabilityapm

import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import com.elneren.ixrilin.hblog.HBLogInitializer
import com.elneren.hbabilityapm.memory.MemoryMonitor

class HBApmAbilityInitializer : Initializer<Unit> {
    companion object {
        private const val TAG = "HBApmAbilityInitializer-dbg"
    }

    /**
     * The return type is Unit, so other initializers get no object from it.
     */
    override fun create(context: Context) {
        initApm(context)
    }

    /**
     * This is public, so it can also be called by hand outside App Startup.
     */
    fun initApm(context: Context) {
        val abilityConfig = ApmAbilityConfigProvider.getAbilityConfig()
        Log.d(
            TAG, "[create]\nabilityConfig: ${abilityConfig.describe()}\ncontext: $context"
        )
        // 启动内存监控模块
        MemoryMonitor.start(context, abilityConfig.getMemoryConfig())
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        // 依赖的组件会先于本组件初始化
        return listOf(HBLogInitializer::class.java)
    }
}
