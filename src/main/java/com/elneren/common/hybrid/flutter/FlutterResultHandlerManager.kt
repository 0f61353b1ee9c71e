/*
 * Keeps an ordered list of route-result handlers and gives each Flutter route result to the first
 * handler whose canHandle accepts it. addHandler, removeHandler and clear edit the list, so list
 * order is priority order. handleResult walks the list with one iterator through recursive calls
 * to handleResultInternal. It calls handleResult on the first match only, logs any exception it
 * throws, and reports the matching handler or a miss through callbacks.
 */
package com.elneren.common.hybrid.flutter

import android.util.Log
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.okflutter.pigeon.IHybridRoute.HybridRouteInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import javax.inject.Inject

/**
 * Flutter路由跳转结果处理器管理类。
 *
 * 该类用于管理针对不同路由跳转结果的处理器，并在跳转完成后分发处理逻辑。
 */
class FlutterResultHandlerManager @Inject constructor() {

    /**
     * 处理器列表，注册的所有结果处理器。
     */
    private val handlers = mutableListOf<RouteResultHandler>()

    /**
     * 是否启用日志记录
     */
    private var logEnabled = false

    /**
     * 添加一个处理器到管理器中。
     * @param handler 需要注册的处理器对象。
     */
    fun addHandler(handler: RouteResultHandler) {
        if (PatchProxy.proxy(arrayOf<Any>(handler), this, changeQuickRedirect, false, 2460, arrayOf<Class<*>>(RouteResultHandler::class.java), Void.TYPE).isSupported) {
            return
        }
        // 防止重复添加相同的处理器
        if (handlers.contains(handler)) {
            // Removing before adding keeps a handler unique by equals but moves it to the end,
            // giving it the lowest priority; for example [A, B] plus A becomes [B, A].
            handlers.remove(handler)
        }
        handlers.add(handler)
    }

    /**
     * 移除指定的处理器。
     * @param handler 需要移除的处理器对象。
     */
    fun removeHandler(handler: RouteResultHandler) {
        if (PatchProxy.proxy(arrayOf<Any>(handler), this, changeQuickRedirect, false, 2461, arrayOf<Class<*>>(RouteResultHandler::class.java), Void.TYPE).isSupported) {
            return
        }
        handlers.remove(handler)
    }

    /**
     * 清空所有已注册的处理器。
     */
    fun clear() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2462, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        handlers.clear()
    }

    /**
     * 用 runCatching 去try-catch handleResult，在结果为failure时依然执行后续操作，采用递归来实现
     */
    private fun handleResultInternal(
        result: HybridRouteInfo?,
        iterator: Iterator<RouteResultHandler>,
        onHandled: (RouteResultHandler) -> Unit,
        onNoMatch: () -> Unit
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(result, iterator, onHandled, onNoMatch), this, changeQuickRedirect, false, 2464, arrayOf<Class<*>>(HybridRouteInfo::class.java, Iterator::class.java, Function1::class.java, Function0::class.java), Void.TYPE).isSupported) {
            return
        }
        // Reached when the list is empty or every handler declined, which ends the recursion.
        if (!iterator.hasNext()) {
            onNoMatch()
            return
        }
        val handler = iterator.next().takeIf { it.canHandle(result) }
        if (handler != null) {
            runCatching { handler.handleResult(result) }.exceptionOrNull()?.let {
                HBLog.warn("[FlutterResultHandlerManager-dbg][handleResultInternal] handleResult failed", it)
            }
            // onHandled runs even if handleResult threw, and no later handler is asked, so one
            // result reaches at most one handler.
            onHandled(handler)
        } else {
            // This adds one stack frame per declined handler: with [A, B, C] and only B matching,
            // A recurses to B, B handles, and C is never checked.
            handleResultInternal(result, iterator, onHandled, onNoMatch)
        }
    }

    /**
     * 处理路由跳转结果。
     *
     * 遍历所有注册的处理器，调用其 canHandle 方法判断是否能处理当前结果，
     * 若可以则调用 handleResult 方法进行处理。
     *
     * @param result Flutter 路由跳转返回的数据对象。
     */
    fun handleResult(result: HybridRouteInfo?) {
        if (PatchProxy.proxy(arrayOf<Any?>(result), this, changeQuickRedirect, false, 2463, arrayOf<Class<*>>(HybridRouteInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        //用递归的方式遍历所有处理器进行处理
        val iterator = handlers.iterator()
        handleResultInternal(
            result = result, iterator = iterator, onHandled = { handledHandler ->
                if (logEnabled) {
                    Log.d(TAG, "[handleResult] handler handled by $handledHandler")
                }
            }, onNoMatch = {
                if (logEnabled) {
                    Log.d(TAG, "[handleResult] no match handler found")
                }
                HBLog.v("[FlutterResultHandlerManager-dbg][handleResult] no match handler found\nparam: ${result?.param}")
            })
    }

    companion object {
        private const val TAG = "FlutterResultHandlerManager-dbg"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
