/*
 * Popup menu callback that deletes one cart item by handing item.cart_id to onDelete.
 */
package com.elneren.xiaoheihe.module.mall.cart

import android.view.View
import com.elneren.xiaoheihe.bean.mall.cart.CartItemObj
import com.elneren.xiaoheihe.view.popuplist.PopupList

class CartItemPopupListener(
    private val onDelete: (String) -> Unit,
    private val item: CartItemObj,
) : PopupList.Listener {
    /**
     * Both positions are ignored, so any entry deletes; this matches the single-entry menu built
     * on long press.
     */
    override fun onItemClick(contextView: View, contextPosition: Int, position: Int) {
        onDelete.invoke(item.cart_id)
    }

    override fun isEnabled(anchorView: View?, contentView: View?, index: Int): Boolean {
        return true
    }

    /**
     * A null label becomes an empty string.
     */
    override fun formatText(anchorView: View?, contentView: View?, index: Int, newIndex: Int, text: String?): String {
        return text ?: ""
    }

}
