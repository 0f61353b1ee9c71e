/*
 * Network observer that hands the payload of each emitted Result to the cart-detail callback; only
 * onNext is overridden, so errors follow ResultObserver's own handling.
 */
package com.elneren.xiaoheihe.module.mall.cart

import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.mall.cart.CartDetailObj
import com.elneren.xiaoheihe.utils.WebJsUtils

class MallCartDetailSubscriber(
    private val callback: WebJsUtils.CartDetailCallback<CartDetailObj>,
) : ResultObserver<Result<CartDetailObj>>() {
    override fun onNext(result: Result<CartDetailObj>) {
        callback.onResult(result.result)
    }
}
