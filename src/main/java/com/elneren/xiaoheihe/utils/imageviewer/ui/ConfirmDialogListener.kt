/*
 * A dialog callback tied to one MediaData. Confirming starts that item's download through the
 * customizer and then dismisses the dialog. Cancelling only dismisses it.
 */
package com.elneren.xiaoheihe.utils.imageviewer.ui

import android.app.Dialog
import com.elneren.xiaoheihe.utils.imageviewer.MediaData
import com.elneren.xiaoheihe.view.DialogCallback

class ConfirmDialogListener internal constructor(private val customizer: BaseResUICustomizer, private val data: MediaData) :
    DialogCallback {
    override fun onConfirm(dialog: Dialog) {
        customizer.startDownload(data)
        dialog.dismiss()
    }

    override fun onCancel(dialog: Dialog) {
        dialog.dismiss()
    }
}
