/*
 * Handles the reply to an add-to-cart request that AddToCartClickListener starts. On success it
 * shows a toast, then passes the returned cart count to CartButtonHelper and refreshes the cart
 * badge for the owner's cartAppId; on failure it does nothing.
 */
package com.elneren.xiaoheihe.module.game;

import com.elneren.xiaoheihe.bean.mall.cart.CartDetailObj;
import com.elneren.xiaoheihe.module.mall.cart.CartButtonHelper;
import com.elneren.xiaoheihe.utils.UrlUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;

class AddToCartCallback implements UrlUtils.BinaryAction<CartDetailObj> {
    
    final AddToCartClickListener listener;
    
    AddToCartCallback(AddToCartClickListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onSuccess(CartDetailObj cartDetail) {
        // Returns before any toast or badge work when the owning fragment's isActive() is false.
        if (!listener.owner.isActive()) {
            return;
        }
        ToastUtils.show("添加成功");
        // The cart count arrives as a string and is parsed with NumberUtils before it is stored.
        CartButtonHelper.instance.updateCartCount(NumberUtils.parseInt(cartDetail.getCart_count()));
        CartButtonHelper.instance.refreshCartBadge(listener.owner.context, listener.owner.cartAppId, false);
    }
    
    @Override
    public void onFailure(CartDetailObj cartDetail) {
    }
}
