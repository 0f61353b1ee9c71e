package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stand-in for MPAndroidChart 3.0.x: the data sets a chart draws. */
public class ChartData<T extends IDataSet> {
    private final List<T> sets;

    public ChartData(List<T> sets) {
        this.sets = new ArrayList<>(sets);
    }

    @SafeVarargs
    public ChartData(T... sets) {
        this(Arrays.asList(sets));
    }

    public void addDataSet(T set) {
        sets.add(set);
    }

    public List<T> getDataSets() {
        return sets;
    }

    public int getEntryCount() {
        int n = 0;
        for (T s : sets) n += s.getEntryCount();
        return n;
    }
}
