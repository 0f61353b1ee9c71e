package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;

/** Stand-in for MPAndroidChart 3.0.x: a bar chart; bars start at zero and are the data's bar width wide. */
public class BarChart extends Chart<BarData> {
    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Only the tapped bar is highlighted. */
    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    @Override
    protected void adjustRange() {
        float half = mData.getBarWidth() / 2;
        xMin -= half;
        xMax += half;
        yMin = Math.min(yMin, 0);
        yMax = Math.max(yMax, 0);
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2;
        for (BarDataSet set : mData.getDataSets()) {
            paint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float top = py(Math.max(e.getY(), 0)), bottom = py(Math.min(e.getY(), 0));
                canvas.drawRect(px(e.getX() - half), top, px(e.getX() + half), bottom, paint);
            }
        }
    }
}
