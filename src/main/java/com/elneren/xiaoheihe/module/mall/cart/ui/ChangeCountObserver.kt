/*
 * Leaves onNext empty, so each changeCount result is dropped; other callbacks stay as
 * ToastObserver defines them.
 */
package com.elneren.xiaoheihe.module.mall.cart.ui

import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.network.ToastObserver

/**
 * changeCount的回调，不做任何操作
 */
internal class ChangeCountObserver : ToastObserver() {
    override fun onNext(result: Result<*>) {}
}
