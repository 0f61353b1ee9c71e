/*
 * Toggles a cart item's checked state on click by adding or removing its cart_id in the view
 * model's checkedItems. It then redraws the control bar and rechecks the cart status.
 */
package com.elneren.xiaoheihe.module.mall.cart.ui

import android.view.View
import com.elneren.xiaoheihe.bean.mall.cart.CartItemWrapperObj
import com.elneren.xiaoheihe.module.mall.cart.CartItemCheckState
import kotlin.jvm.internal.Ref

internal class CartItemCheckClickListener(
    val checkState: Ref.ObjectRef<CartItemCheckState>,
    val fragment: MallCartFragment,
    val wrapper: CartItemWrapperObj
) : View.OnClickListener {
    override fun onClick(it: View?) {
        // Disabled items ignore clicks. The state is read from the shared holder at click time, so
        // later changes to it are seen.
        if (checkState.element == CartItemCheckState.DISABLE) {
            return
        } else if (checkState.element == CartItemCheckState.CHECKED) {
            fragment.viewModel.checkedItems.remove(wrapper.item!!.cart_id)
            fragment.displayControlBar()
            fragment.checkCartStatus()
        } else {
            fragment.viewModel.checkedItems.add(wrapper.item!!.cart_id)
            fragment.displayControlBar()
            fragment.checkCartStatus()
        }
    }
}
