package com.elneren.xiaoheihe.module.mall.cart;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.mall.cart.CartItemObj;
import com.elneren.xiaoheihe.databinding.CartCountDialog;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.base.router.RouterPaths;
import com.elneren.xiaoheihe.utils.UserUtils;

/** The store's cart button: its icon with the number of items in the cart, as the last answer gave it; it opens the
 * store's cart (route /mall/cart: the count is the mall cart's, CartDetailObj.cart_count). */
public class CartButtonHelper {
    public static final CartButtonHelper instance = new CartButtonHelper();

    private int cartCount;

    /** The cart belongs to an account: it shows only when a user is logged in. */
    public boolean isCartEnabled() {
        return UserUtils.isLoggedIn();
    }

    public View createCartView(Activity activity) {
        FrameLayout view = new FrameLayout(activity);
        ImageView icon = new ImageView(activity);
        icon.setImageResource(R.drawable.ic_shopping_cart_24);
        view.addView(icon);
        TextView count = new TextView(activity);
        count.setId(R.id.tv_count);
        count.setTextSize(10);
        view.addView(count, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        updateCartView(activity, view, true);
        view.setOnClickListener(v -> LinkRouter.openPath(activity, RouterPaths.MALL_CART));
        return view;
    }

    public void updateCartView(Activity activity, View cartView, boolean showCount) {
        TextView count = cartView.findViewById(R.id.tv_count);
        count.setText(String.valueOf(cartCount));
        count.setVisibility(showCount && cartCount > 0 ? View.VISIBLE : View.GONE);
    }

    public void updateCartCount(int count) {
        cartCount = count;
    }

    /** A cart row's count; − stops at 1 and + at the row's maximum, as the row's listeners do. */
    public void bindCount(CartItemObj item, CartCountDialog countDialog) {
        countDialog.tvCount.setText(String.valueOf(item.getCount()));
        countDialog.tvSub.setEnabled(item.getCount() == null || item.getCount() != 1);
        countDialog.tvAdd.setEnabled(!java.util.Objects.equals(item.getMaximum(), item.getCount()));
    }
}
