/*
 * Looks up the coupon fragment's refresh layout and recycler view under the given root view,
 * stores them in the fragment's fields, and nulls them when unbound.
 */
package com.elneren.xiaoheihe.module.game;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GameStoreCouponFragment_ViewBinding implements Unbinder {
    private GameStoreCouponFragment target;

    @UiThread
    public GameStoreCouponFragment_ViewBinding(GameStoreCouponFragment target, View source) {
        this.target = target;

        // The lookup is by resource id; the quoted field name only labels the error raised when
        // the view is missing or of another type.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameStoreCouponFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call hit the throw above.
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
