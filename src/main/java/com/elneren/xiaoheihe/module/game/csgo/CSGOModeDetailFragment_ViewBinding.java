package com.elneren.xiaoheihe.module.game.csgo;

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

public class CSGOModeDetailFragment_ViewBinding implements Unbinder {
    private CSGOModeDetailFragment target;

    @UiThread
    public CSGOModeDetailFragment_ViewBinding(CSGOModeDetailFragment target, View source) {
        this.target = target;
        target.rv_overview = Utils.findRequiredViewAsType(source, R.id.rv_overview, "field 'rv_overview'", RecyclerView.class);
        target.rv_stats = Utils.findRequiredViewAsType(source, R.id.rv_stats, "field 'rv_stats'", RecyclerView.class);
        target.rv_matches = Utils.findRequiredViewAsType(source, R.id.rv_matches, "field 'rv_matches'", RecyclerView.class);
        target.cv_matches = Utils.findRequiredView(source, R.id.cv_matches, "field 'cv_matches'");
        target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
        target.tv_mode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tv_mode'", TextView.class);
        target.ll_mode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'll_mode'", LinearLayout.class);
        target.tv_match_count = Utils.findRequiredViewAsType(source, R.id.tv_match_count, "field 'tv_match_count'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mTrendTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_trend, "field 'mTrendTabLayout'", SegmentTabLayout.class);
        target.mTrendLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart_trend, "field 'mTrendLineChart'", LineChart.class);
        target.mTrendView = Utils.findRequiredView(source, R.id.vg_trend, "field 'mTrendView'");
        target.mTrendDescTextView = Utils.findRequiredViewAsType(source, R.id.tv_trend_desc, "field 'mTrendDescTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CSGOModeDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.rv_overview = null;
            target.rv_stats = null;
            target.rv_matches = null;
            target.cv_matches = null;
            target.iv_arrow = null;
            target.tv_mode = null;
            target.ll_mode = null;
            target.tv_match_count = null;
            target.mRefreshLayout = null;
            target.mTrendTabLayout = null;
            target.mTrendLineChart = null;
            target.mTrendView = null;
            target.mTrendDescTextView = null;
        }
    }
}
