/*
 * A stateless, shared dialog button listener that only dismisses the dialog it is given.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.content.DialogInterface

/**
 * 对话框关闭按钮监听器
 */
object DialogDismissListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
