/*
 * Switches the cart fragment into edit mode when the view is clicked.
 */
package com.elneren.xiaoheihe.module.mall.cart.ui

import android.view.View

internal class EditModeEnterListener(val fragment: MallCartFragment) : View.OnClickListener {
    override fun onClick(it: View?) {
        fragment.setEditMode(true)
    }
}
