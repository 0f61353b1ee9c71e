/*
 * On confirming the ban dialog, reads the chosen duration from a radio group and an optional
 * reason from a text field, asks the fragment to ban the user, and closes the dialog. The user,
 * type, source and extra values are fixed when the listener is built. Only the duration and reason
 * are read at click time.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import android.content.DialogInterface
import android.widget.EditText
import android.widget.RadioGroup
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class BasePostFragmentV2BanConfirmListener(
    private val group: RadioGroup,
    private val editText: EditText,
    private val fragment: BasePostFragmentV2,
    private val userId: String,
    private val type: String,
    private val source: String,
    private val extra: String
) : DialogInterface.OnClickListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onClick(di: DialogInterface, which: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(di, which),
                this,
                changeQuickRedirect,
                false,
                37614,
                arrayOf<Class<*>>(
                    DialogInterface::class.java,
                    Integer.TYPE
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Duration in seconds: 3, 7 or 15 days, otherwise 1 day
        val time =
            if (group.checkedRadioButtonId == R.id.rb_1) "259200" else if (group.checkedRadioButtonId == R.id.rb_2) "604800" else if (group.checkedRadioButtonId == R.id.rb_3) "1296000" else "86400"
        // When StringUtils.isEmpty reports the text empty, desc becomes null, so no reason is
        // passed on.
        val desc = if (!StringUtils.isEmpty(editText.text.toString())) editText.text.toString() else null
        // The fourth argument is always null here, and time stays a string of seconds. Choosing
        // rb_2 sends "604800", and a group with none of the three options checked sends "86400".
        fragment.banUser(userId, type, time, null, source, extra, desc)
        di.dismiss()
    }
}
