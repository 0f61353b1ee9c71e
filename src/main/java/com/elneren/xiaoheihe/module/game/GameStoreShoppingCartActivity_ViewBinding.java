package com.elneren.xiaoheihe.module.game;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/** The cart's view bindings, as ButterKnife.bind(activity) looks them up for its @BindView fields. */
public class GameStoreShoppingCartActivity_ViewBinding implements Unbinder {
    private GameStoreShoppingCartActivity target;

    @UiThread
    public GameStoreShoppingCartActivity_ViewBinding(GameStoreShoppingCartActivity target, View source) {
        this.target = target;
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgressView = Utils.findRequiredView(source, R.id.vg_progress, "field 'mProgressView'");
        target.mOptionBarView = Utils.findRequiredView(source, R.id.option_bar, "field 'mOptionBarView'");
        target.mBottomBarView = Utils.findRequiredView(source, R.id.bottom_bar, "field 'mBottomBarView'");
        target.mClearTextView = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'mClearTextView'", TextView.class);
        target.mDeleteTextView = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mDeleteTextView'", TextView.class);
        target.mPurchaseBarTextView = Utils.findRequiredViewAsType(source, R.id.tv_purchase_bar, "field 'mPurchaseBarTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameStoreShoppingCartActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mProgressView = null;
        target.mOptionBarView = null;
        target.mBottomBarView = null;
        target.mClearTextView = null;
        target.mDeleteTextView = null;
        target.mPurchaseBarTextView = null;
    }
}
