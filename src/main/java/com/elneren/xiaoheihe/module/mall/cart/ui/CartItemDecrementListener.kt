/*
 * Lowers an item's count by one on click. It then rebinds the count dialog view, refreshes the
 * list and sends the new count through changeCount.
 */
package com.elneren.xiaoheihe.module.mall.cart.ui

import android.view.View
import com.elneren.xiaoheihe.bean.mall.cart.CartItemWrapperObj
import com.elneren.xiaoheihe.databinding.CartCountDialog
import com.elneren.xiaoheihe.module.mall.cart.CartButtonHelper
import kotlin.jvm.internal.Ref

internal class CartItemDecrementListener(
    val wrapper: CartItemWrapperObj,
    val countDialog: Ref.ObjectRef<CartCountDialog>,
    val fragment: MallCartFragment
) : View.OnClickListener {
    /**
     * 减少数量：更新数目，刷新显示，然后调用api
     */
    override fun onClick(it: View?) {
        // A null count is skipped, and a count of 1 is left as is. For example, 3 becomes 2, but 1
        // stays 1.
        if (wrapper.item!!.count != null && wrapper.item!!.count != 1) {
            wrapper.item!!.count = wrapper.item!!.count!! - 1
            CartButtonHelper.instance.bindCount(wrapper.item!!, countDialog.element)
            fragment.refreshItems()
            fragment.changeCount(wrapper.item!!)
        }
    }
}
