/*
 * Click listener that dismisses the given content dialog, but only when one was supplied and it is
 * currently showing.
 */
package com.elneren.xiaoheihe.module.account.wallet

import android.view.View
import com.elneren.xiaoheihe.module.common.component.ContentDialog

class CloseDialogListener(private val dialog: ContentDialog?) : View.OnClickListener {
    override fun onClick(v: View) {
        if (dialog != null) {
            // The showing check means a click on an already hidden dialog does nothing.
            if (dialog.isShowing()) {
                dialog.dismiss()
            }
        }
    }
}
