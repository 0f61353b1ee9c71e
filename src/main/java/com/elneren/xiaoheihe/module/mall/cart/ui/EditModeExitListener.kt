/*
 * Takes the cart fragment out of edit mode when the view is clicked.
 */
package com.elneren.xiaoheihe.module.mall.cart.ui

import android.view.View

internal class EditModeExitListener(val fragment: MallCartFragment) : View.OnClickListener {
    override fun onClick(it: View?) {
        fragment.setEditMode(false)
    }
}
