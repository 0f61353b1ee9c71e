package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart 3.0.x: one point (x, y) with optional attached data. */
public class Entry {
    private final float x, y;
    private final Object data;

    public Entry(float x, float y) {
        this(x, y, null);
    }

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
