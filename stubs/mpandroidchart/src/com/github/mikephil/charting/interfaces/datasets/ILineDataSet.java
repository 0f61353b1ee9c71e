package com.github.mikephil.charting.interfaces.datasets;

/** Stand-in for MPAndroidChart 3.0.x: a data set a LineData holds. */
public interface ILineDataSet extends IDataSet {
}
