package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart 3.0.x: one bar. */
public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
