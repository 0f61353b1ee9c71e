/*
 * Connects the store detail activity to its layout. A constructor looks up each of the ten views
 * by id under a root view and stores it in the activity's matching field, and unbind sets those
 * fields back to null. The layout must be set before binding, because every lookup is required,
 * and unbind works only once per binding.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.common.component.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GameScriptKillStoreDetailActivity_ViewBinding implements Unbinder {
    private GameScriptKillStoreDetailActivity target;

    @UiThread
    public GameScriptKillStoreDetailActivity_ViewBinding(GameScriptKillStoreDetailActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameScriptKillStoreDetailActivity_ViewBinding(GameScriptKillStoreDetailActivity target, View source) {
        this.target = target;

        // Each lookup is required: ButterKnife's Utils throws when the id is missing or when a
        // typed lookup finds a view of another type. The quoted field name goes into that error
        // message.
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.abl, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.ctl, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", TitleBar.class);
        // Returns a plain View, so no type is checked for the header container.
        target.mHeaderContainerView = Utils.findRequiredView(source, R.id.vg_header_container, "field 'mHeaderContainerView'");
        target.mBGImageView = Utils.findRequiredViewAsType(source, R.id.iv_bg_img, "field 'mBGImageView'", ImageView.class);
        target.mImgImageView = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mImgImageView'", ImageView.class);
        target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTextView'", TextView.class);
        target.mDescTextView = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDescTextView'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameScriptKillStoreDetailActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so the binding stops holding the activity.
        this.target = null;

        target.mAppBarLayout = null;
        target.mCollapsingToolbarLayout = null;
        target.mToolbar = null;
        target.mHeaderContainerView = null;
        target.mBGImageView = null;
        target.mImgImageView = null;
        target.mNameTextView = null;
        target.mDescTextView = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
