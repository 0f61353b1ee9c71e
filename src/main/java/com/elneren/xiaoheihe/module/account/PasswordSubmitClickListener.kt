package com.elneren.xiaoheihe.module.account

import android.view.View
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.utils.AppStrings
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PasswordSubmitClickListener(private val activity: GameAccountActivityV2) : View.OnClickListener {
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun onClick(v: View) {
        // When a loaded Robust patch handles this call, the patch replaces the whole body.
        if (PatchProxy.proxy(arrayOf<Any>(v), this, changeQuickRedirect, false, 29604, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // Empty input is ignored: no password is submitted and the keyboard stays open.
        if(!StringUtils.isEmpty(activity.binding.input.text.toString())){
            activity.presenter.submitPassword(activity.binding.input.text.toString())
            AppStrings.hideKeyboard(activity, activity.binding.input)
        }
    }
}
