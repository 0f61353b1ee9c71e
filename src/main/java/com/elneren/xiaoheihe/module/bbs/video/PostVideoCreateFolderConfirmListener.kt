package com.elneren.xiaoheihe.module.bbs.video

import android.content.DialogInterface
import android.widget.EditText
import com.elneren.xiaoheihe.utils.ToastUtils
import java.nio.charset.Charset

internal class PostVideoCreateFolderConfirmListener(private val input: EditText, private val videoUI: PostVideoUI) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val str = input.text.toString()
        // The limit is 24 bytes in the default charset. Under UTF-8 that is eight three-byte CJK
        // characters, or 24 ASCII letters.
        if (str.toByteArray(Charset.defaultCharset()).size > 24) {
            ToastUtils.show("最多输入8个字")
        } else {
            dialog.dismiss()
            videoUI.createCollectionFolder(input.text.toString())
        }
    }
}
