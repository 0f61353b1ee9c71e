package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart 3.0.x: the x axis. */
public class XAxis extends AxisBase {
    public XAxisPosition position = XAxisPosition.TOP;

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
