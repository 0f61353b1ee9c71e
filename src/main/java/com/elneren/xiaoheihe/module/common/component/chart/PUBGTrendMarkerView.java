package com.elneren.xiaoheihe.module.common.component.chart;

import android.content.Context;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

/** The marker of a trend chart whose x labels come from a formatter: "label: value". */
public class PUBGTrendMarkerView extends MarkerView {
    private final TextView content;
    private final IAxisValueFormatter xFormatter;

    public PUBGTrendMarkerView(Context context, IAxisValueFormatter xFormatter) {
        super(context, R.layout.view_trend_marker);
        this.xFormatter = xFormatter;
        content = findViewById(R.id.tv_marker_content);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        String label = xFormatter != null ? xFormatter.getFormattedValue(e.getX(), null) : "";
        content.setText(label + ": " + NumberUtils.formatNumber(e.getY()));
        super.refreshContent(e, highlight);
    }
}
