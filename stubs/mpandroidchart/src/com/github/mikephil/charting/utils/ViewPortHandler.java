package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** Stand-in for MPAndroidChart 3.0.x: the chart's content area inside the view and its offsets. */
public class ViewPortHandler {
    public final RectF content = new RectF();
    private float height;

    public void set(float width, float height, float left, float top, float right, float bottom) {
        this.height = height;
        content.set(left, top, width - right, height - bottom);
    }

    public float offsetLeft() {
        return content.left;
    }

    public float offsetBottom() {
        return height - content.bottom;
    }

    public float contentHeight() {
        return content.height();
    }
}
