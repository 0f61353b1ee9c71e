package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/** Stand-in for MPAndroidChart 3.0.x: what an axis draws (labels, grid, axis line) and its optional fixed range. */
public abstract class AxisBase extends ComponentBase {
    public int labelCount = 6, axisLineColor = 0xFF888888, gridColor = 0xFFDDDDDD, textColor = 0xFF000000;
    public float textSizeDp = 10, axisMinimum = Float.NaN, axisMaximum = Float.NaN;
    public boolean drawLabels = true, drawGridLines = true, drawAxisLine = true;
    private IAxisValueFormatter formatter;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.formatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        if (formatter == null) formatter = new DefaultAxisValueFormatter(1);
        return formatter;
    }

    public void setLabelCount(int count) {
        labelCount = Math.max(2, Math.min(25, count));
    }

    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    /** Text size in dp. */
    public void setTextSize(float size) {
        textSizeDp = size;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }
}
