package com.github.mikephil.charting.data;

import java.util.List;

/** Stand-in for MPAndroidChart 3.0.x: bars of one colour. */
public class BarDataSet extends DataSet<BarEntry> {
    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }
}
