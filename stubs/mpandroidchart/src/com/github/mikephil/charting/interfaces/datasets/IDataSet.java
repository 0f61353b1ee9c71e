package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

/** Stand-in for MPAndroidChart 3.0.x: what a chart reads from a data set. */
public interface IDataSet {
    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getColor();

    boolean isDrawValuesEnabled();

    IValueFormatter getValueFormatter();

    YAxis.AxisDependency getAxisDependency();
}
