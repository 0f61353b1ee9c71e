/*
 * A long press shows a one-entry popup menu anchored at the pressed view, sized by MallCartUtils.
 * Choosing the entry goes through CartItemPopupListener, which passes the item's cart id to
 * onDelete.
 */
package com.elneren.xiaoheihe.module.mall.cart

import android.content.Context
import android.view.View
import com.elneren.xiaoheihe.bean.mall.cart.CartItemObj
import com.elneren.xiaoheihe.view.popuplist.PopupList
import java.util.ArrayList

class CartItemLongClickListener(
    private val context: Context,
    private val onDelete: (String) -> Unit,
    private val item: CartItemObj,
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        PopupList(context).apply {
            val textlist = ArrayList<String>()
            textlist.add("删除")
            show(
                view, 0,
                MallCartUtils.popupWidth(),
                MallCartUtils.popupHeight(),
                textlist,
                CartItemPopupListener(
                    onDelete,
                    item
                )
            )
        }

        // Returning true consumes the long press, so no ordinary click fires after it.
        return true
    }
}
