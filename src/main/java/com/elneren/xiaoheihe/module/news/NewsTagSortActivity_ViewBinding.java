/*
 * Connects NewsTagSortActivity's bound fields to the views of its layout and clears them again on
 * unbind.
 */
package com.elneren.xiaoheihe.module.news;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class NewsTagSortActivity_ViewBinding implements Unbinder {
    private NewsTagSortActivity target;

    @UiThread
    public NewsTagSortActivity_ViewBinding(NewsTagSortActivity target) {
        // With only the activity given, views are looked up from its window's decor view, so the
        // content view has to be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsTagSortActivity_ViewBinding(NewsTagSortActivity target, View source) {
        this.target = target;

        // Each lookup requires the id to be present and of the given type; the quoted field name
        // appears in the error raised otherwise.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.tv_save_order = Utils.findRequiredViewAsType(source, R.id.tv_save_order, "field 'tv_save_order'", TextView.class);
        target.tv_setting_interesting = Utils.findRequiredViewAsType(source, R.id.tv_setting_interesting, "field 'tv_setting_interesting'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsTagSortActivity target = this.target;
        // A second unbind throws, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.tv_save_order = null;
        target.tv_setting_interesting = null;
    }
}
