/*
 * Connects the weapons fragment's refresh layout, list and sticky header fields to its layout. The
 * constructor looks up each view by id and checks its type; unbind nulls them and throws when
 * called twice.
 */
package com.elneren.xiaoheihe.module.game.codwz;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CODWZWeaponsFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null afterwards means the bindings are already gone.
     */
    private CODWZWeaponsFragment target;

    @UiThread
    public CODWZWeaponsFragment_ViewBinding(CODWZWeaponsFragment target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name if the id is missing from source or the
        // view has another type.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mListView'", ListView.class);
        target.mStickyLayoutHeaderView = Utils.findRequiredViewAsType(source, R.id.sticky_layout_header, "field 'mStickyLayoutHeaderView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CODWZWeaponsFragment target = this.target;
        // Guards against a second unbind call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRefreshLayout = null;
        target.mListView = null;
        target.mStickyLayoutHeaderView = null;
    }
}
