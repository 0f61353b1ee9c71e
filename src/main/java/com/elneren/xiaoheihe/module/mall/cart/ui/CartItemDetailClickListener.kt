/*
 * Opens a detail dialog for a cart item on click. The dialog is shown in the fragment's child
 * fragment manager under the fragment's dialogTag().
 */
package com.elneren.xiaoheihe.module.mall.cart.ui

import android.view.View
import com.elneren.xiaoheihe.bean.mall.cart.CartItemWrapperObj
import com.elneren.xiaoheihe.module.mall.CartDialogFactory

internal class CartItemDetailClickListener(val wrapper: CartItemWrapperObj, val fragment: MallCartFragment) :
    View.OnClickListener {
    override fun onClick(it: View?) {
        // Items with game_info get the game dialog, built from appid, cart_id, package_id and
        // sku_id. Any other item gets the sku dialog, built from only sku_id and cart_id.
        if (wrapper.item!!.product.game_info != null) {
            CartDialogFactory.newGameInstance(
                null,
                wrapper.item!!.product.game_info.appid,
                wrapper.item!!.cart_id,
                null,
                wrapper.item!!.product.game_info.package_id,
                wrapper.item!!.product.sku_id
            ).show(fragment.childFragmentManager, fragment.dialogTag())
        } else {
            CartDialogFactory.newSkuInstance(
                wrapper.item!!.product.sku_id,
                wrapper.item!!.cart_id
            ).show(fragment.childFragmentManager, fragment.dialogTag())
        }
    }
}
