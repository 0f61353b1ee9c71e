/*
 * Calls the listener's onAction for every emitted result and ignores its content, so it only
 * signals that a response arrived.
 */
package com.elneren.xiaoheihe.module.mall.cart

import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.utils.WebJsUtils

class MallCartRefreshSubscriber(
    private val callback: WebJsUtils.ProtocolActionListener,
) : ResultObserver<Result<*>>() {
    override fun onNext(result: Result<*>) {
        callback.onAction()
    }
}
