/*
 * Binds the purchase text view of GameStoreProductDetailActivity by id and clears it on unbind;
 * the one-argument constructor looks it up in the window's decor view.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elneren.xiaoheihe.R;

public class GameStoreProductDetailActivity_ViewBinding implements Unbinder {
    private GameStoreProductDetailActivity target;

    @androidx.annotation.UiThread
    public GameStoreProductDetailActivity_ViewBinding(GameStoreProductDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @androidx.annotation.UiThread
    public GameStoreProductDetailActivity_ViewBinding(GameStoreProductDetailActivity target, View source) {
        this.target = target;

        // A missing or wrongly typed view makes this lookup throw.
        target.mPurchaseTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_purchase_game, "field 'mPurchaseTextView'", TextView.class);
    }

    @Override
    @androidx.annotation.CallSuper
    public void unbind() {
        GameStoreProductDetailActivity target = this.target;
        // Guards against a second unbind, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPurchaseTextView = null;
    }
}
