/*
 * Confirms a text dialog, submitting input of at most 24 encoded bytes and otherwise showing a
 * toast.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.content.DialogInterface
import android.widget.EditText
import com.elneren.xiaoheihe.utils.ToastUtils
import java.nio.charset.Charset

/**
 * 输入框确定按钮点击监听器
 *
 */
class InputDialogConfirmListener(private val editText: EditText, private val ui: PostVerticalVideoUI) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Under UTF-8, eight CJK characters take 24 bytes and pass, while nine take 27 and are
        // rejected.
        if (editText.text.toString().toByteArray(Charset.defaultCharset()).size <= 24) {
            dialog.dismiss()
            ui.submitInput(editText.text.toString())
        } else {
            ToastUtils.show("最多输入8个字")
        }
    }
}
