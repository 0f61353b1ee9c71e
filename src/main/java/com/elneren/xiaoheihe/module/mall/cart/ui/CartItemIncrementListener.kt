/*
 * Raises an item's count by one on click. It then rebinds the count dialog view, refreshes the
 * list and sends the new count through changeCount.
 */
package com.elneren.xiaoheihe.module.mall.cart.ui

import android.view.View
import com.elneren.xiaoheihe.bean.mall.cart.CartItemWrapperObj
import com.elneren.xiaoheihe.databinding.CartCountDialog
import com.elneren.xiaoheihe.module.mall.cart.CartButtonHelper
import kotlin.jvm.internal.Ref

internal class CartItemIncrementListener(
    val wrapper: CartItemWrapperObj,
    val countDialog: Ref.ObjectRef<CartCountDialog>,
    val fragment: MallCartFragment
) : View.OnClickListener {
    /**
     * 增加数量：更新数目，刷新显示，然后调用api
     */
    override fun onClick(it: View?) {
        // A null count, or a count already equal to maximum, is skipped. With maximum 5, a count
        // of 4 becomes 5, and further clicks do nothing.
        if (wrapper.item!!.count != null && wrapper.item!!.maximum != wrapper.item!!.count) {
            wrapper.item!!.count = wrapper.item!!.count!! + 1
            CartButtonHelper.instance.bindCount(wrapper.item!!, countDialog.element)
            fragment.refreshItems()
            fragment.changeCount(wrapper.item!!)
        }
    }
}
