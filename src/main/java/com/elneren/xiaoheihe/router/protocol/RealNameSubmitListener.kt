/*
 * Click handler for a real-name verification dialog. When both the name field and the ID field are
 * filled in, it passes their text, the dialog and the callback to
 * MobileLicenseHelper.verifyRealName.
 */
package com.elneren.xiaoheihe.router.protocol

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.EditText
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.module.game.mobilelicense.MobileLicenseHelper
import com.elneren.xiaoheihe.utils.WebJsUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class RealNameSubmitListener internal constructor(
    private val context: Context,
    private val nameEdit: EditText,
    private val idEdit: EditText,
    private val dialog: Dialog,
    private val callback: WebJsUtils.ProtocolActionListener
) : View.OnClickListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onClick(v: View?) {
        // A Robust patch that reports the call as supported replaces the whole check.
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 58720, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // The && short-circuits, so the ID field is checked only after the name passes. Each check
        // gets its own empty-field message. context must be an Activity for the casts to succeed.
        if (!StringUtils.isInputEmpty(context as Activity, nameEdit, "姓名不能为空") && !StringUtils.isInputEmpty(context as Activity, idEdit, "证件号不能为空")) {
            // The ID text comes before the name text in this call, and two nulls fill the middle
            // slots.
            MobileLicenseHelper.verifyRealName(dialog, idEdit.text.toString(), nameEdit.text.toString(), null, null, callback)
        }
    }
}
