/*
 * Runs the action before dismissing the dialog, so if the action throws, the dialog stays open.
 */
package com.elneren.xiaoheihe.module.mall.cart

import android.content.DialogInterface

class InvokeThenDismissClickListener(
    private val action: () -> Unit,
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        action.invoke()
        di.dismiss()
    }

}
