package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** Stand-in for MPAndroidChart 3.0.x: a line through its entries, with optional circles, fill and highlight lines. */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public float lineWidthDp = 1, circleRadiusDp = 4, circleHoleRadiusDp = 2;
    public int circleColor = 0xFF8CEAFF;
    public boolean drawCircles = true, drawFilled, drawHighlightIndicators = true;
    public Drawable fillDrawable;

    public enum Mode {
        LINEAR
    }

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setLineWidth(float width) {
        lineWidthDp = width;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setCircleRadius(float radius) {
        circleRadiusDp = radius;
    }

    public void setCircleHoleRadius(float radius) {
        circleHoleRadiusDp = radius;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public void setDrawFilled(boolean enabled) {
        drawFilled = enabled;
    }

    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    public void setDrawHighlightIndicators(boolean enabled) {
        drawHighlightIndicators = enabled;
    }

    /** Only straight segments are drawn. */
    public void setMode(Mode mode) {
    }
}
