/*
 * Keeps a TextView's enabled state in step with a compound button: checking the button enables the
 * view, and unchecking disables it.
 */
package com.elneren.xiaoheihe.router.protocol

import android.widget.CompoundButton
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CheckEnableListener(
    private val view: TextView
) : CompoundButton.OnCheckedChangeListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // The Boolean goes into the proxy's argument array as a Byte of 1 or 0, alongside the
        // primitive boolean type listed next to it.
        if (PatchProxy.proxy(arrayOf<Any?>(buttonView, (if (isChecked) 1 else 0).toByte()), this, changeQuickRedirect, false, 58717, arrayOf<Class<*>?>(
                CompoundButton::class.java, Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // The view is not synced when the listener is attached and only changes on the next check
        // change, so whoever attaches this listener must set its starting state.
        view.isEnabled = isChecked
    }
}
