package com.elneren.xiaoheihe.module.account

import android.view.View
import com.elneren.hbcommon.component.CommonDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Any click on the view it is set on closes the given dialog.
 */
class CommonDialogDismissClickListener(private val dialog: CommonDialog) : View.OnClickListener {
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun onClick(v: View) {
        if (PatchProxy.proxy(arrayOf<Any>(v), this, changeQuickRedirect, false, 29630, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // Closing is the only action.
        dialog.dismiss()
    }
}
