package com.elneren.xiaoheihe.module.game.csgob5;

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
import com.flyco.tablayout.SegmentTabLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CSGOB5ModeDetailFragment_ViewBinding implements Unbinder {
    private CSGOB5ModeDetailFragment target;

    @UiThread
    public CSGOB5ModeDetailFragment_ViewBinding(CSGOB5ModeDetailFragment target, View source) {
        this.target = target;
        target.mTrendLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart_trend, "field 'mTrendLineChart'", LineChart.class);
        target.mTrendDescTextView = Utils.findRequiredViewAsType(source, R.id.tv_trend_desc, "field 'mTrendDescTextView'", TextView.class);
        target.mTrendView = Utils.findRequiredView(source, R.id.vg_trend, "field 'mTrendView'");
        target.mTrendTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_trend, "field 'mTrendTabLayout'", SegmentTabLayout.class);
        target.tv_match_count = Utils.findRequiredViewAsType(source, R.id.tv_match_count, "field 'tv_match_count'", TextView.class);
        target.tv_mode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tv_mode'", TextView.class);
        target.rv_overview = Utils.findRequiredViewAsType(source, R.id.rv_overview, "field 'rv_overview'", RecyclerView.class);
        target.rv_stats = Utils.findRequiredViewAsType(source, R.id.rv_stats, "field 'rv_stats'", RecyclerView.class);
        target.rv_matches = Utils.findRequiredViewAsType(source, R.id.rv_matches, "field 'rv_matches'", RecyclerView.class);
        target.cv_matches = Utils.findRequiredView(source, R.id.cv_matches, "field 'cv_matches'");
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.ll_mode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'll_mode'", LinearLayout.class);
        target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CSGOB5ModeDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTrendLineChart = null;
            target.mTrendDescTextView = null;
            target.mTrendView = null;
            target.mTrendTabLayout = null;
            target.tv_match_count = null;
            target.tv_mode = null;
            target.rv_overview = null;
            target.rv_stats = null;
            target.rv_matches = null;
            target.cv_matches = null;
            target.mRefreshLayout = null;
            target.ll_mode = null;
            target.iv_arrow = null;
        }
    }
}
