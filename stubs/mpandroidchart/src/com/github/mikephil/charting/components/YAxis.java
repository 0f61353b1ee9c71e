package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart 3.0.x: a y axis (the zero line colour is kept; like the library's default, no zero line is drawn). */
public class YAxis extends AxisBase {
    public int zeroLineColor = 0xFF888888;

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public void setZeroLineColor(int color) {
        zeroLineColor = color;
    }
}
