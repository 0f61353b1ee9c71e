/*
 * An activity that registers two handlers built with itself on an injected
 * FlutterResultHandlerManager in onCreate, passes the route info given to finish to that manager,
 * and clears the manager in onDestroy.
 */
package com.elneren.xiaoheihe.module.account

import android.os.Bundle
import android.util.Log
import androidx.compose.runtime.internal.StabilityInferred
import com.elneren.common.hybrid.flutter.FlutterResultHandlerManager
import com.elneren.xiaoheihe.okflutter.pigeon.IHybridRoute
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Flutter 结果处理宿主 Activity
 */
@StabilityInferred(parameters = 0)
@AndroidEntryPoint
internal class FlutterResultHandleHostActivity : Hilt_FlutterResultHandleHostActivity() {

    /**
     * 由 Hilt 注入。
     */
    @Inject
    lateinit var handlerManager: FlutterResultHandlerManager

    private fun registerHandlers() {
        handlerManager.apply {
            addHandler(HandlerOne(this@FlutterResultHandleHostActivity))
            addHandler(HandlerTwo(this@FlutterResultHandleHostActivity))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come after super.onCreate, since Hilt injects handlerManager there and reading the
        // lateinit field earlier would throw.
        registerHandlers()
        Log.d(TAG, "[onCreate] handlerManagerHash: ${handlerManager.hashCode()}")
    }

    override fun finish(info: IHybridRoute.HybridRouteInfo?) {
        super.finish(info)
        // Runs after the base finish, and a null info is passed on as is.
        handlerManager.handleResult(info)
    }

    override fun onDestroy() {
        // Clearing drops the handlers, which hold a reference to this activity.
        handlerManager.clear()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "FlutterResultHandle-dbg"
    }
}
