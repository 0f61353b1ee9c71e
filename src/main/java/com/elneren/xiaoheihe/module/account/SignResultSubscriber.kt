/*
 * Handles the reply to a sign request made from UserTaskFragmentV2. The untyped onNext casts the
 * value to Result and passes it to the typed overload. If the fragment is still active, that
 * overload shows the server's msg, or a generic success string when msg is empty, and then asks
 * the fragment to reload its data.
 */
package com.elneren.xiaoheihe.module.account

import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.xiaoheihe.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SignResultSubscriber(private val fragment: UserTaskFragmentV2) : ResultObserver<Any>() {
    override fun onNext(value: Any) {
        if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 31518, arrayOf(Any::class.java), Void.TYPE).isSupported) return
        // Any value that is not a Result throws ClassCastException here, before the fragment is
        // checked.
        onNext(value as Result<*>)
    }

    fun onNext(signResult: Result<*>) {
        if (PatchProxy.proxy(arrayOf(signResult), this, changeQuickRedirect, false, 31517, arrayOf(Result::class.java), Void.TYPE).isSupported) return
        if (!fragment.isActive) {
            return
        }
        if (!StringUtils.isEmpty(signResult.msg)) {
            ToastUtils.show(signResult.msg)
        } else {
            ToastUtils.show(fragment.getString(R.string.success))
        }
        fragment.refreshData()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
