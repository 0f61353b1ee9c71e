package com.elneren.xiaoheihe.module.common.component.chart;

import android.content.Context;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** The marker of the trend charts: the tapped point's value. */
public class CSGOB5TrendMarkerView extends MarkerView {
    private final TextView content;

    public CSGOB5TrendMarkerView(Context context) {
        super(context, R.layout.view_trend_marker);
        content = findViewById(R.id.tv_marker_content);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        content.setText(NumberUtils.formatNumber(e.getY()));
        super.refreshContent(e, highlight);
    }
}
