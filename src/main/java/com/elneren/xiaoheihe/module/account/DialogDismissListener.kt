/*
 * Implements a dialog action listener that dismisses the dialog on either button; each handler
 * first offers the call to a Robust hot patch through PatchProxy and only dismisses when no patch
 * handled it.
 */
package com.elneren.xiaoheihe.module.account

import android.app.Dialog
import com.elneren.xiaoheihe.view.DialogActionListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DialogDismissListener internal constructor() : DialogActionListener {
    companion object{
        /**
         * While no patch is installed this stays null, so the proxy checks fall through to the
         * normal code.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun onConfirmClick(dialog: Dialog) {
        if (PatchProxy.proxy(arrayOf<Any>(dialog), this, changeQuickRedirect, false, 29613, arrayOf<Class<*>>(Dialog::class.java), Void.TYPE).isSupported) {
            return
        }
        dialog.dismiss()
    }

    override fun onCancelClick(dialog: Dialog) {
        if (PatchProxy.proxy(arrayOf<Any>(dialog), this, changeQuickRedirect, false, 29614, arrayOf<Class<*>>(Dialog::class.java), Void.TYPE).isSupported) {
            return
        }
        dialog.dismiss()
    }
}
