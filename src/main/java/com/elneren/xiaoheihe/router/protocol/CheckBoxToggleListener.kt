/*
 * Flips a CheckBox each time some other view is clicked, so that view serves as an extra touch
 * target for the box.
 */
package com.elneren.xiaoheihe.router.protocol

import android.view.View
import android.widget.CheckBox
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CheckBoxToggleListener(
    private val checkBox: CheckBox
) : View.OnClickListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 58716, arrayOf<Class<*>>(
                View::class.java), Void.TYPE).isSupported) {
            return
        }
        // Setting isChecked to a new state fires any OnCheckedChangeListener on the box, so those
        // listeners react to these clicks as well.
        checkBox.isChecked = !checkBox.isChecked
    }
}
