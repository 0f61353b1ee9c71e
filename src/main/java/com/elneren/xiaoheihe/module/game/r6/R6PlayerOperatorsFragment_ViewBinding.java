/*
 * Fills R6PlayerOperatorsFragment's refresh layout, list view and sticky header from a root view
 * by id, and sets all three back to null on unbind.
 */
package com.elneren.xiaoheihe.module.game.r6;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class R6PlayerOperatorsFragment_ViewBinding implements Unbinder {
    private R6PlayerOperatorsFragment target;

    @UiThread
    public R6PlayerOperatorsFragment_ViewBinding(R6PlayerOperatorsFragment target, View source) {
        this.target = target;

        // Each lookup is required. A missing id or a view of the wrong type fails at that line,
        // and the remaining fields stay unset.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mListView'", ListView.class);
        target.mStickyLayoutHeaderView = Utils.findRequiredViewAsType(source, R.id.sticky_layout_header, "field 'mStickyLayoutHeaderView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        R6PlayerOperatorsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second unbind call throws instead of
        // repeating the work.
        this.target = null;

        target.mRefreshLayout = null;
        target.mListView = null;
        target.mStickyLayoutHeaderView = null;
    }
}
