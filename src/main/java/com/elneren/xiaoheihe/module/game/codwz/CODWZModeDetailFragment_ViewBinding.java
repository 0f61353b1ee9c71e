/*
 * Connects the mode detail fragment's view fields to its layout. The constructor looks up each
 * view by id and checks its type; unbind clears the fields and throws if called a second time.
 */
package com.elneren.xiaoheihe.module.game.codwz;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CODWZModeDetailFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
     */
    private CODWZModeDetailFragment target;

    @UiThread
    public CODWZModeDetailFragment_ViewBinding(CODWZModeDetailFragment target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name if the id is missing from source or the
        // view has another type.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.tv_mode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tv_mode'", TextView.class);
        target.tv_match_count = Utils.findRequiredViewAsType(source, R.id.tv_match_count, "field 'tv_match_count'", TextView.class);
        target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
        target.ll_mode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'll_mode'", LinearLayout.class);
        target.rv_stats = Utils.findRequiredViewAsType(source, R.id.rv_stats, "field 'rv_stats'", RecyclerView.class);
        target.rv_overview = Utils.findRequiredViewAsType(source, R.id.rv_overview, "field 'rv_overview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CODWZModeDetailFragment target = this.target;
        // A second unbind call finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The fragment's view fields are nulled so that later callbacks see no views; loadDetail's
        // callbacks null-check mRefreshLayout for this reason.
        target.mRefreshLayout = null;
        target.tv_mode = null;
        target.tv_match_count = null;
        target.iv_arrow = null;
        target.ll_mode = null;
        target.rv_stats = null;
        target.rv_overview = null;
    }
}
