package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart 3.0.x: the chart description (the stand-in draws none; callers only switch it off). */
public class Description extends ComponentBase {
}
