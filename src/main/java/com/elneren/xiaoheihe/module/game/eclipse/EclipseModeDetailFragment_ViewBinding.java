/*
 * Binds and releases the views of EclipseModeDetailFragment for ButterKnife, which finds this
 * class by the target's name plus the _ViewBinding suffix when ButterKnife.bind runs. The
 * constructor assigns each annotated field from the inflated view, and unbind nulls those fields
 * again so the fragment keeps no views once they are released.
 */
package com.elneren.xiaoheihe.module.game.eclipse;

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

public class EclipseModeDetailFragment_ViewBinding implements Unbinder {
    private EclipseModeDetailFragment target;
    
    @UiThread
    public EclipseModeDetailFragment_ViewBinding(EclipseModeDetailFragment target, View source) {
        this.target = target;
        
        // Each lookup throws when the id is missing or the view has another type, so any layout
        // change must keep all seven ids.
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
        EclipseModeDetailFragment target = this.target;
        // A second unbind call fails here, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        
        target.mRefreshLayout = null;
        target.tv_mode = null;
        target.tv_match_count = null;
        target.iv_arrow = null;
        target.ll_mode = null;
        target.rv_stats = null;
        target.rv_overview = null;
    }
}
