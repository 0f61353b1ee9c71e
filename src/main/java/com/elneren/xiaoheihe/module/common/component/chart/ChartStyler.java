package com.elneren.xiaoheihe.module.common.component.chart;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;

/**
 * The common look of the trend line charts of the game pages: x labels at the bottom, the left
 * axis only, no description, legend or scaling.
 */
public class ChartStyler {

    /** labelCount labels on each axis; grid lines on the x and y axes as asked. */
    public static void setupLineChart(LineChart chart, int labelCount, boolean drawXGridLines, boolean drawYGridLines) {
        base(chart);
        chart.getXAxis().setLabelCount(labelCount);
        chart.getAxisLeft().setLabelCount(labelCount);
        chart.getXAxis().setDrawGridLines(drawXGridLines);
        chart.getAxisLeft().setDrawGridLines(drawYGridLines);
    }

    /** On a coloured card: the axis texts in textColor, and the x and y labels shown as asked. */
    public static void styleLineChart(LineChart chart, int textColor, boolean drawXLabels, boolean drawYLabels) {
        base(chart);
        chart.getXAxis().setTextColor(textColor);
        chart.getAxisLeft().setTextColor(textColor);
        chart.getXAxis().setDrawLabels(drawXLabels);
        chart.getAxisLeft().setDrawLabels(drawYLabels);
        chart.getXAxis().setDrawGridLines(false);
    }

    private static void base(LineChart chart) {
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.setScaleEnabled(false);
    }
}
