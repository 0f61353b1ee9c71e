/*
 * Closes whichever dialog it is attached to, whatever the button index.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
