package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart, not served by the registry): a small working chart
 * base. It holds its data and draws the grid, axis lines and labels of the x axis and left y axis,
 * the data (by subclass), value texts, and the marker for a tapped entry. No zoom, drag, legend,
 * description or animation.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet>> extends View {
    protected T mData;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final ViewPortHandler viewPort = new ViewPortHandler();
    protected float xMin, xMax, yMin, yMax;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private float extraLeftDp, extraRightDp;
    private float[] customOffsets;
    private boolean highlightPerTap = true;
    private MarkerView marker;
    protected Highlight highlight;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        mData = data;
        highlight = null;
        notifyDataSetChanged();
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        highlight = null;
        invalidate();
    }

    /** Recomputes the value range of the data. */
    public void notifyDataSetChanged() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        if (mData == null) return;
        for (IDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPort;
    }

    public void setExtraLeftOffset(float dp) {
        extraLeftDp = dp;
    }

    public void setExtraRightOffset(float dp) {
        extraRightDp = dp;
    }

    /** Fixed offsets in pixels instead of the computed ones. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        customOffsets = new float[]{left, top, right, bottom};
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    /** The stand-in never zooms. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** The stand-in never drags the content. */
    public void setDragEnabled(boolean enabled) {
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    protected float px(float x) {
        RectF c = viewPort.content;
        return xMax == xMin ? c.centerX() : c.left + (x - xMin) / (xMax - xMin) * c.width();
    }

    protected float py(float y) {
        RectF c = viewPort.content;
        return c.bottom - (y - yMin) / (yMax - yMin) * c.height();
    }

    /** Widens the computed range, e.g. so bars fit. */
    protected void adjustRange() {
    }

    protected abstract void drawData(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mData.getEntryCount() == 0) {
            paint.setColor(0xFFF7BD51);
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        notifyDataSetChanged();
        adjustRange();
        if (!Float.isNaN(axisLeft.axisMinimum)) yMin = axisLeft.axisMinimum;
        if (!Float.isNaN(axisLeft.axisMaximum)) yMax = axisLeft.axisMaximum;
        if (yMax <= yMin) yMax = yMin + 1;
        boolean yLabels = axisLeft.isEnabled() && axisLeft.drawLabels, xLabels = xAxis.isEnabled() && xAxis.drawLabels;
        paint.setTextSize(dp(axisLeft.textSizeDp));
        float[] o = customOffsets != null ? customOffsets : new float[]{
                dp(extraLeftDp) + (yLabels ? paint.measureText(label(axisLeft, yMax)) + dp(10) : dp(5)),
                dp(10) + (xLabels && xAxis.position == XAxis.XAxisPosition.TOP ? dp(xAxis.textSizeDp + 5) : 0),
                dp(extraRightDp + 10),
                dp(5) + (xLabels && xAxis.position == XAxis.XAxisPosition.BOTTOM ? dp(xAxis.textSizeDp + 5) : 0)};
        viewPort.set(getWidth(), getHeight(), o[0], o[1], o[2], o[3]);
        RectF c = viewPort.content;
        paint.setStrokeWidth(dp(1));
        int n = axisLeft.labelCount;
        for (int i = 0; i < n; i++) {
            float v = yMin + (yMax - yMin) * i / (n - 1), y = py(v);
            if (axisLeft.isEnabled() && axisLeft.drawGridLines) line(canvas, axisLeft.gridColor, c.left, y, c.right, y);
            if (yLabels) text(canvas, axisLeft, label(axisLeft, v), c.left - dp(5), y + dp(3), Paint.Align.RIGHT);
        }
        n = xAxis.labelCount;
        float labelY = xAxis.position == XAxis.XAxisPosition.BOTTOM ? c.bottom + dp(xAxis.textSizeDp + 2) : c.top - dp(4);
        for (int i = 0; i < n && xMax > xMin; i++) {
            float v = xMin + (xMax - xMin) * i / (n - 1), x = px(v);
            if (xAxis.isEnabled() && xAxis.drawGridLines) line(canvas, xAxis.gridColor, x, c.top, x, c.bottom);
            if (xLabels) text(canvas, xAxis, label(xAxis, v), x, labelY, Paint.Align.CENTER);
        }
        if (axisLeft.isEnabled() && axisLeft.drawAxisLine) line(canvas, axisLeft.axisLineColor, c.left, c.top, c.left, c.bottom);
        float axisY = xAxis.position == XAxis.XAxisPosition.BOTTOM ? c.bottom : c.top;
        if (xAxis.isEnabled() && xAxis.drawAxisLine) line(canvas, xAxis.axisLineColor, c.left, axisY, c.right, axisY);
        drawData(canvas);
        int index = 0;
        for (IDataSet set : mData.getDataSets()) {
            for (int i = 0; set.isDrawValuesEnabled() && i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                String s = set.getValueFormatter() == null ? String.valueOf(e.getY())
                        : set.getValueFormatter().getFormattedValue(e.getY(), e, index, viewPort);
                paint.setColor(set.getColor());
                paint.setTextSize(dp(9));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(s, px(e.getX()), py(e.getY()) - dp(5), paint);
            }
            index++;
        }
        if (highlight != null && marker != null) {
            float x = px(highlight.getX()), y = py(highlight.getY());
            marker.draw(canvas, Math.min(x, getWidth() - marker.getWidth()), Math.min(y, getHeight() - marker.getHeight()));
        }
    }

    private String label(AxisBase axis, float v) {
        return axis.getValueFormatter().getFormattedValue(v, axis);
    }

    private void text(Canvas canvas, AxisBase axis, String s, float x, float y, Paint.Align align) {
        paint.setColor(axis.textColor);
        paint.setTextSize(dp(axis.textSizeDp));
        paint.setTextAlign(align);
        canvas.drawText(s, x, y, paint);
    }

    protected void line(Canvas canvas, int color, float x1, float y1, float x2, float y2) {
        paint.setColor(color);
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    /** A tap highlights the nearest entry and shows the marker for it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!highlightPerTap || mData == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float best = Float.MAX_VALUE;
            highlight = null;
            int index = 0;
            for (IDataSet set : mData.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    float d = Math.abs(px(e.getX()) - event.getX());
                    if (d < best) {
                        best = d;
                        highlight = new Highlight(e.getX(), e.getY(), index);
                        if (marker != null) marker.refreshContent(e, highlight);
                    }
                }
                index++;
            }
            invalidate();
        }
        return true;
    }
}
