/*
 * Stateless dialog button listener that only dismisses the clicked dialog. The private constructor
 * means every caller shares the single INSTANCE.
 */
package com.elneren.xiaoheihe.accelworld

import android.content.DialogInterface
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DismissClickListener private constructor() : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (!PatchProxy.proxy(arrayOf<Any?>(dialog, which), this, changeQuickRedirect, false, 19153, arrayOf(DialogInterface::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            dialog.dismiss()
        }
    }

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Exposed to Java as a static field through JvmField. Having no state, it can serve any
         * number of dialogs.
         */
        @kotlin.jvm.JvmField
        val INSTANCE = DismissClickListener()
    }
}
