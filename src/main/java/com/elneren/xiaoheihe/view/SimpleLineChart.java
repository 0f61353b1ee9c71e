/*
 * Draws a line chart inside a ViewGroup whose child views can be placed over the data points. Data
 * arrives either through setStringValues, which parses x and y strings in index or time mode, or
 * through setMMRList, whose point values become y values at consecutive indices; both record the
 * value ranges and ask for a new measure. onMeasure turns the values into pixel points held in
 * pointXs and pointYs and into item positions, using the current size. onDraw and touch handling
 * read only those stored points, so each data change must go through a measure before it shows.
 * onDraw renders axes, labels, shaded alternate columns, grid lines, a gradient-filled area, the
 * curve and optional dots, and onTouchEvent reports a release on a stored point.
 */
package com.elneren.xiaoheihe.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SimpleLineChart extends ViewGroup {

    /**
     * One day in seconds; timestamps throughout are seconds, not milliseconds, and this is the
     * width of one time-mode column.
     */
    public final static long SECONDS_PER_DAY = 24 * 3600;

    /**
     * Fallback size in pixels, kept until a measure pass supplies a nonzero size; a zero spec, as
     * from measure(0, 0), leaves the last size in place.
     */
    private int width = 500;
    private int height = 500;
    private int axisPaddingLeft;
    private int axisPaddingRight;
    private int axisPaddingTop;
    private int axisPaddingBottom;
    private Context context;
    private Paint linePaint;
    private Paint textPaint;
    private Paint gridPaint;
    private Paint bandPaint;
    private Path linePath;
    private Path areaPath;
    /**
     * The data range; yMin maps to the bottom of the plot band and yMax to its top, after the
     * widening applied when all y values are equal.
     */
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;
    /**
     * Gap in pixels between the data extremes and the plot band edges; replaced by 8% of the
     * height on every measure.
     */
    private float verticalPadding = 10;

    private ValueFormatter xFormatter;
    private ValueFormatter yFormatter;
    private List<Float> pointXs = new ArrayList<>();
    private List<Float> pointYs = new ArrayList<>();
    private int xSpan = 1;
    /**
     * Every xLabelSpan-th index gets an x label in index mode; it is used as a modulus and
     * divisor, so it must be at least 1.
     */
    private int xLabelSpan = 10;
    private long timeSpan = SECONDS_PER_DAY;
    private List<Float> xValues;
    private List<Float> yValues;
    private List<Long> timeValues;
    /**
     * Upper cap for the widened range used when all y values are equal; 0 means no cap.
     */
    private float maxY = 0;
    private LinearGradient gradient;
    private boolean fullFill = true;
    private int valuePaintColor = 0xFF4696DF;
    private int valuePaintSize = 2;
    private boolean showDot = false;
    private boolean fillDot = false;
    private boolean showParitySpan = true;
    private int dotColor = 0xFF4696DF;
    private int dotRadius = 4;
    private int gradientStartColor = 0x144696DF;
    private int gradientEndColor = 0x004696DF;
    private int mode = MODE_INDEX;
    /**
     * Local midnight, in seconds, of the first timestamp; time-mode x positions are measured from
     * it.
     */
    private long originTime;
    /**
     * Package-private so ItemClickListener can reach it.
     */
    OnIconClickListener iconClickListener;
    private LayoutInflater inflater;
    /**
     * Points backing the child views; child i is laid out at item i's stored position.
     */
    private List<DataPoint> items = new ArrayList<>();
    /**
     * Largest measured child size seen so far; never reset, so it only grows, and every child is
     * laid out in a box of this size.
     */
    private int childMaxWidth;
    private int childMaxHeight;
    /**
     * Holds "true" or "false" as text; only "true" makes onDraw show the no-data message, so
     * nothing is shown before any data is set.
     */
    private String emptyState;

    /**
     * Scales by densityDpi / 160 and rounds by adding 0.5 before truncating; e.g. 30 dp at 480 dpi
     * gives 30 * 3 + 0.5 = 90.5, so 90 px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * (context.getResources().getDisplayMetrics().densityDpi / 160f) + 0.5f);
    }

    /**
     * Besides returning the height, recomputes everything that depends on it: verticalPadding, the
     * vertical gradient spanning the padded plot band, and each item's top-left so its child is
     * centred on its data point. Width must already be set, since the item x comes from valueToX;
     * e.g. a point at (140, 250) with a 40 x 20 child gives position (120, 240).
     */
    private int measureHeight(int measureSpec) {
        int measureSize = View.MeasureSpec.getSize(measureSpec);
        if (measureSize > 0) {
            height = measureSize;
        }
        // Must be set before the gradient and positions below, because valueToY reads it; e.g.
        // height 500 gives 40.
        this.verticalPadding = height * 0.08f;
        gradient = new LinearGradient(0, valueToY(yMax) - verticalPadding, 0, valueToY(yMin) + verticalPadding, gradientStartColor, gradientEndColor,
                LinearGradient.TileMode.CLAMP);
        // Relies on items and xValues/yValues having the same length and order, as setMMRList
        // builds them.
        for (int i = 0; i < items.size(); i++) {
            DataPoint item = items.get(i);
            item.setPosition((int) (valueToX(xValues.get(i)) - (float) childMaxWidth/2), (int) (valueToY(this.yValues.get(i)) - (float) childMaxHeight/2));
        }
        return height;
    }

    /**
     * Left edge of time column x, in integer arithmetic, so the result is truncated to a whole
     * pixel; x equal to the column count gives the right plot edge. E.g. plot width 440 (width
     * minus view and axis padding), left margin 30 and 3 columns: column 1 is 440 / 3 = 146, plus
     * 30, so 176.
     */
    private float indexToX(int x) {
        int timeSpanCount = getTimeSpanCount();
        return x * (width - getPaddingRight() - axisPaddingRight - axisPaddingLeft - getPaddingLeft()) / timeSpanCount + axisPaddingLeft + getPaddingLeft();
    }


    /**
     * Places a timestamp by its offset from originTime as a share of timeSpanCount whole days,
     * again in integer (long) arithmetic. E.g. 3 columns, plot width 440, left margin 30: noon of
     * the second day is 129600 s in, 129600 * 440 / 259200 = 220, so 250.
     */
    private float timeToX(long time) {
        int timeSpanCount = getTimeSpanCount();
        return (time - originTime) * (width - getPaddingRight() - axisPaddingRight - axisPaddingLeft - getPaddingLeft()) / (timeSpanCount * timeSpan) + axisPaddingLeft + getPaddingLeft();
    }

    /**
     * Counts calendar days from the first to the last timestamp inclusive, so the list is expected
     * in time order; null or fewer than two values give 1. Rounding the day-start difference keeps
     * a 23- or 25-hour day, as at a daylight-saving change, counting as one. E.g. 15:00 on day 1
     * to 08:00 on day 3 gives 2 * 86400 / 86400 + 1 = 3.
     */
    private int getTimeSpanCount() {
        if (timeValues == null || timeValues.size() <= 1) {
            return 1;
        }
        long firstDayStart = dayStart(timeValues.get(0));
        long lastDayStart = dayStart(timeValues.get(timeValues.size() - 1));
        int timeSpanCount = (int) Math.round((lastDayStart - firstDayStart) / (double) timeSpan) + 1;
        return timeSpanCount;
    }

    /**
     * Index mode only: maps xMin to the left plot edge and xMax to the right one; any other mode
     * gives 0. E.g. plot width 440, left margin 30, range 0 to 4: x = 1 gives 440 / 4 + 30 = 140.
     */
    private float valueToX(float x) {
        if (mode == MODE_INDEX) {
            return (x - xMin) * (width - getPaddingRight() - axisPaddingRight - axisPaddingLeft - getPaddingLeft()) / (xMax - xMin) + axisPaddingLeft + getPaddingLeft();
        }
        return 0;
    }

    /**
     * Maps yMax to the band top plus verticalPadding and yMin to the band bottom minus it, so the
     * curve keeps clear of the band edges. E.g. height 500, no view padding, axis padding 30,
     * verticalPadding 40, range 0 to 10: the span is 500 - 60 - 80 = 360, and y = 5 gives -5 * 360
     * / -10 + 70 = 250.
     */
    private float valueToY(float y) {
        return (y - yMax) * (height - getPaddingBottom() - axisPaddingBottom - axisPaddingTop - getPaddingTop() - 2 * verticalPadding) / (yMin - yMax) + getPaddingTop() + axisPaddingTop + verticalPadding;
    }

    /**
     * Returns the index of the stored pixel point under the touch, or -1. With dots shown, a hit
     * is anywhere in the square of half-side dotRadius around a point and the last matching index
     * wins; without dots only an exact float match counts.
     */
    private int findPointIndex(float x, float y) {
        int pos = -1;
        for (int i = 0; i < pointXs.size(); i++) {
            float px = pointXs.get(i);
            float py = pointYs.get(i);
            if (showDot) {
                if (x >= px - dotRadius && x <= px + dotRadius && y >= py - dotRadius && y <= py + dotRadius) {
                    pos = i;
                }
            } else {
                if (px == x && py == y) {
                    pos = i;
                }
            }
        }
        return pos;
    }

    /**
     * Local midnight of a timestamp in seconds, in the default time zone; the milliseconds the
     * fresh Calendar keeps after set() are dropped by the division by 1000.
     */
    private long dayStart(long time) {
        Date time1 = new Date(time * 1000);
        Calendar instance = Calendar.getInstance();
        instance.setTime(time1);
        Calendar calendar = Calendar.getInstance();
        calendar.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * Formats a timestamp in seconds as month-day in the default time zone.
     */
    private String formatDate(long time) {
        final Date date = new Date(time * 1000);
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return dateFormat.format(date);
    }

    /**
     * Full line height from the font's top to its bottom; used as the gap between the x axis and
     * the label baselines.
     */
    private float textHeight(Paint textPaint) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return fm.bottom - fm.top;
    }

    /**
     * Skipped when isInEditMode() is true, leaving paints and paths unset there.
     * setWillNotDraw(false) is needed because a ViewGroup otherwise skips onDraw; axis padding
     * defaults to 30 dp on every side.
     */
    private void init(Context context) {
        if (!isInEditMode()) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            linePaint = new Paint();
            linePaint.setAntiAlias(true);
            textPaint = new Paint();
            textPaint.setAntiAlias(true);
            gridPaint = new Paint();
            gridPaint.setAntiAlias(true);
            bandPaint = new Paint();
            bandPaint.setAntiAlias(true);
            linePath = new Path();
            areaPath = new Path();
            setAxisPadding(dpToPx(context, 30));
            setWillNotDraw(false);
        }
    }

    public SimpleLineChart(Context context) {
        super(context);
        init(context);
    }

    public SimpleLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SimpleLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SimpleLineChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public static final int MODE_INDEX = 0;
    public static final int MODE_TIME = 1;

    /**
     * One chart item: its value string supplies the y value, and x and y hold the top-left pixel
     * position of its child view, written by measureHeight and read by onLayout.
     */
    public static class DataPoint {
        public DataPoint() {
        }

        private String time;
        private String value; // 数据点实际数值
        private String name;
        private String extra;
        private int x;
        private int y;

        public String getExtra() {
            return extra;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public String getValue() {
            return value;
        }

        public String getTime() {
            return time;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setX(int x) {
            this.x = x;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setY(int y) {
            this.y = y;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * 设置位置
         *
         * @param x x
         * @param y y
         */
        public void setPosition(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Rounds a numeric string to a whole number, with Locale.US so the output does not vary with
     * the device locale. Empty or null gives "", and a non-numeric string throws
     * NumberFormatException; e.g. "12.6" gives "13".
     */
    public static String formatWholeNumber(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return String.format(Locale.US, "%.0f", Double.parseDouble(value));
    }

    /**
     * Like formatWholeNumber but with one decimal, e.g. "3.14159" gives "3.1"; Locale.US keeps the
     * dot as the decimal separator.
     */
    public static String formatOneDecimal(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return String.format(Locale.US, "%.1f", Double.parseDouble(value));
    }

    /**
     * Turns an axis value into its label text.
     */
    public interface ValueFormatter {
        String format2(float value);
    }

    public interface OnIconClickListener {
        void onIconClick(float x, float y, DataPoint data);
    }

    /**
     * Loads points whose value strings become y values at x = 0, 1, 2 and so on, leaving the mode
     * unchanged; null or empty clears the items and shows the no-data state. If the first point
     * has a non-empty time, a point carrying that time as its value is prepended, so that string
     * is parsed as a float and must be numeric. Sets blank x labels and whole-number y labels with
     * one label per index, then asks for layout. The listener is stored only for non-empty data.
     */
    public void setMMRList(List<DataPoint> items, OnIconClickListener clickListener) {
        if (items == null || items.isEmpty()) {
            emptyState = "true";
            this.xValues = null;
            this.yValues = null;
            this.items.clear();
            this.requestLayout();
            this.invalidate();
        } else {
            emptyState = "false";
            this.items.clear();
            // The caller's list is copied, so later additions or removals in it do not affect the
            // chart.
            this.items.addAll(items);
            this.iconClickListener = clickListener;
            if (!StringUtils.isEmpty(items.get(0).getTime())) {
                DataPoint data = new DataPoint();
                data.setExtra("");
                data.setValue(items.get(0).getTime());
                this.items.add(0, data);
            }
            // calc min, max
            this.xValues = new ArrayList<>();
            this.yValues = new ArrayList<>();
            for (int i = 0; i < this.items.size(); i++) {
                DataPoint data = this.items.get(i);
                xValues.add((float) i);
                // Empty values plot as 0; any other value must parse as a float.
                if (StringUtils.isEmpty(data.getValue())) {
                    yValues.add(0f);
                } else {
                    yValues.add(Float.parseFloat(data.getValue()));
                }
            }
            // x values are the indices, so this yields xMin 0 and xMax size - 1.
            xMin = xMax = xValues.get(0);
            yMax = yMin = yValues.get(0);
            for (Float v : xValues) {
                if (v < xMin) {
                    xMin = v;
                }
                if (v > xMax) {
                    xMax = v;
                }
            }
            for (Float v : yValues) {
                if (v < yMin) {
                    yMin = v;
                }
                if (v > yMax) {
                    yMax = v;
                }
            }
            // A flat series would make yMin - yMax zero in valueToY, so the range is widened by
            // 10, capped by maxY when set. E.g. all values 1200 give 1200 to 1210, or 1200 to 1205
            // with maxY 1205.
            if (yMin == yMax) {
                if (maxY != 0) {
                    yMax = Math.min(yMin + 10, maxY);
                } else {
                    yMax = yMin + 10;
                }
            }
            xSpan = 1;
            xLabelSpan = 1;
            xFormatter = new ValueFormatter() {
                @Override
                public String format2(float value) {
                    return "";
                }
            };
            yFormatter = new ValueFormatter() {
                @Override
                public String format2(float value) {
                    return SimpleLineChart.formatWholeNumber(value + "");
                }
            };
            OnClickListener click = new ItemClickListener(this);

            // requestLayout leads to onMeasure and onLayout, which compute the pixel points and
            // reposition the child views; invalidate then redraws.
            this.requestLayout();
            this.invalidate();
        }
    }

    /**
     * Reports a hit to the listener, preferring the stored pixel coordinates and falling back to
     * the raw touch coordinates when the index is out of range. Returns false only for a miss; a
     * hit returns true even with no listener.
     */
    private boolean notifyPointClick(int position, float x, float y) {
        if (position < 0) {
            return false;
        }
        if (pointClickListener != null) {
            if (position < pointXs.size() && position < pointYs.size()) {
                pointClickListener.onPointClick(this, position, pointXs.get(position), pointYs.get(position));
            } else {
                pointClickListener.onPointClick(this, position, x, y);
            }
        }
        return true;
    }

    /**
     * 设置浮点数据
     *
     * @param xValues x坐标轴数值
     * @param yValues y坐标轴数值
     */
    private void setFloatValues(List<Float> xValues, List<Float> yValues) {
        // Any null, empty or mismatched pair of lists shows the no-data state.
        if (xValues == null || yValues == null || xValues.isEmpty() || yValues.isEmpty() || xValues.size() != yValues.size()) {
            emptyState = "true";
            this.xValues = null;
            this.yValues = null;
            // Zero specs are ignored by onMeasure and measureHeight, so the points are rebuilt at
            // the stored width and height.
            measure(0, 0);
            this.invalidate();
        } else {
            emptyState = "false";
            this.xValues = xValues;
            this.yValues = yValues;
            xMin = xMax = xValues.get(0);
            yMax = yMin = yValues.get(0);
            for (Float v : xValues) {
                if (v < xMin) {
                    xMin = v;
                }
                if (v > xMax) {
                    xMax = v;
                }
            }
            for (Float v : yValues) {
                if (v < yMin) {
                    yMin = v;
                }
                if (v > yMax) {
                    yMax = v;
                }
            }
            // Same flat-range widening as in setMMRList.
            if (yMin == yMax) {
                if (maxY != 0) {
                    yMax = Math.min(yMin + 10, maxY);
                } else {
                    yMax = yMin + 10;
                }
            }
            measure(0, 0);
            this.invalidate();
        }
    }

    /**
     * 设置时间数据
     *
     * @param timeValues x坐标轴数值
     * @param yValues    y坐标轴数值
     */
    private void setTimeValues(List<Long> timeValues, List<Float> yValues) {
        // Same validation as setFloatValues; in time mode onDraw's empty check looks only at
        // timeValues.
        if (timeValues == null || yValues == null || timeValues.isEmpty() || yValues.isEmpty() || timeValues.size() != yValues.size()) {
            emptyState = "true";
            this.timeValues = null;
            this.yValues = null;
            measure(0, 0);
            this.invalidate();
        } else {
            emptyState = "false";
            this.timeValues = timeValues;
            this.yValues = yValues;
            // Columns start at local midnight of the first timestamp; no x range is kept, as
            // getTimeSpanCount sets the horizontal scale.
            this.originTime = dayStart(timeValues.get(0));
            yMax = yMin = yValues.get(0);
            for (Float v : yValues) {
                if (v < yMin) {
                    yMin = v;
                }
                if (v > yMax) {
                    yMax = v;
                }
            }
            if (yMin == yMax) {
                if (maxY != 0) {
                    yMax = Math.min(yMin + 10, maxY);
                } else {
                    yMax = yMin + 10;
                }
            }
            measure(0, 0);
            this.invalidate();
        }
    }

    /**
     * 设置浮点字符型数值
     *
     * @param xValues   x值
     * @param xFormatter x坐标格式化
     * @param yValues   y值
     * @param yFormatter y坐标格式化
     */
    private void setParsedFloatValues(List<String> xValues, ValueFormatter xFormatter, List<String> yValues, ValueFormatter yFormatter) {
        // Null lists go straight to the no-data state; size checks happen in setFloatValues.
        if (xValues == null || yValues == null) {
            setFloatValues(null, null);
            return;
        }
        // Stored before parsing, so they stay set even if parsing fails below.
        this.xFormatter = xFormatter;
        this.yFormatter = yFormatter;

        try {
            List<Float> xFloatValues = new ArrayList<>();
            List<Float> yFloatValues = new ArrayList<>();
            for (String s : xValues) {
                float v = Float.valueOf(s);
                xFloatValues.add(v);
            }
            for (String s : yValues) {
                float v = Float.valueOf(s);
                yFloatValues.add(v);
            }
            setFloatValues(xFloatValues, yFloatValues);
        } catch (Exception e) {
            // A bad number is only printed; the earlier data and ranges stay in place.
            e.printStackTrace();
        }

    }

    /**
     * 设置浮点字符型时间数值
     *
     * @param xValues   x值
     * @param xFormatter x坐标格式化
     * @param yValues   y值
     * @param yFormatter y坐标格式化
     */
    private void setParsedTimeValues(List<String> xValues, ValueFormatter xFormatter, List<String> yValues, ValueFormatter yFormatter) {
        // Mirrors setParsedFloatValues, but x strings must be whole seconds, since Long.valueOf
        // rejects decimals; a failure is printed and the earlier data kept.
        if (xValues == null || yValues == null) {
            setTimeValues(null, null);
            return;
        }
        this.xFormatter = xFormatter;
        this.yFormatter = yFormatter;

        try {
            List<Long> xLongValues = new ArrayList<>();
            List<Float> yFloatValues = new ArrayList<>();
            for (String s : xValues) {
                long v = Long.valueOf(s);
                xLongValues.add(v);
            }
            for (String s : yValues) {
                float v = Float.valueOf(s);
                yFloatValues.add(v);
            }
            setTimeValues(xLongValues, yFloatValues);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public int getAxisPaddingBottom() {
        return axisPaddingBottom;
    }

    public void setAxisPaddingBottom(int axisPaddingBottom) {
        this.axisPaddingBottom = axisPaddingBottom;
    }

    public int getAxisPaddingLeft() {
        return axisPaddingLeft;
    }

    public void setAxisPaddingLeft(int axisPaddingLeft) {
        this.axisPaddingLeft = axisPaddingLeft;
    }

    public int getAxisPaddingRight() {
        return axisPaddingRight;
    }

    public void setAxisPaddingRight(int axisPaddingRight) {
        this.axisPaddingRight = axisPaddingRight;
    }

    public int getAxisPaddingTop() {
        return axisPaddingTop;
    }

    public void setAxisPaddingTop(int axisPaddingTop) {
        this.axisPaddingTop = axisPaddingTop;
    }

    public int getDotColor() {
        return dotColor;
    }

    public int getDotRadius() {
        return dotRadius;
    }

    public float getMaxY() {
        return maxY;
    }

    public OnIconClickListener getOnOpponentIconClickListener() {
        return iconClickListener;
    }

    public OnPointClickListener getOnPointClickListener() {
        return pointClickListener;
    }

    public int getValuePaintColor() {
        return valuePaintColor;
    }

    public int getValuePaintSize() {
        return valuePaintSize;
    }

    public int getXLabelSpan() {
        return xLabelSpan;
    }

    public int getXSpan() {
        return xSpan;
    }

    public boolean isFillDot() {
        return fillDot;
    }

    public boolean isFullFill() {
        return fullFill;
    }

    public boolean isShowDot() {
        return showDot;
    }

    /**
     * Draws in layers: axes, x labels with shaded alternate columns, four horizontal grid lines
     * with y labels, the gradient area and the curve, then dots. Data positions come only from
     * pointXs and pointYs, so it shows whatever the last measure computed. textPaint and linePaint
     * each serve several roles within one pass, so their settings are restored at the top of every
     * draw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Index mode needs both lists, time mode only timeValues; without data the message is
        // drawn only when emptyState is "true".
        if ((mode == MODE_INDEX && (xValues == null || yValues == null)) || (mode == MODE_TIME && (timeValues == null))) {
            if ("true" .equals(emptyState)) {
                textPaint.setColor(context.getResources().getColor(R.color.text_secondary_color)); //设置颜色
                textPaint.setTextSize(spToPx(context, 12)); //设置尺寸
                textPaint.setAntiAlias(true);//设置为抗锯齿
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setStyle(Paint.Style.FILL);
                // Centred horizontally, with the baseline on the vertical centre.
                canvas.drawText(context.getResources().getString(R.string.no_data), width / 2, height / 2, textPaint);
            }
            super.onDraw(canvas);
            return;
        }
        // The paths are reused between draws, so they are reset first.
        linePath.reset();
        areaPath.reset();

        textPaint.setColor(context.getResources().getColor(R.color.text_secondary_color));
        textPaint.setAntiAlias(true);//设置为抗锯齿
        textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_10));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL);

        gridPaint.setColor(context.getResources().getColor(R.color.window_bg_color));
        linePaint.setColor(context.getResources().getColor(R.color.window_bg_color));
        linePaint.setStrokeWidth(2);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setShader(null);

        // The bottom axis sits at the lowest data y plus verticalPadding, the bottom of the plot
        // band, and the vertical axis runs from there to the band top. E.g. height 500 with axis
        // padding 30 gives 470 and 30.
        canvas.drawLine(getPaddingLeft() + axisPaddingLeft, verticalPadding + valueToY(yMin), width - getPaddingRight() - axisPaddingRight, verticalPadding + valueToY(yMin), linePaint);
        canvas.drawLine(getPaddingLeft() + axisPaddingLeft, verticalPadding + valueToY(yMin), getPaddingLeft() + axisPaddingLeft, valueToY(yMax) - verticalPadding, linePaint);
        // x轴
        if (mode == MODE_INDEX) {
            // A single index has no span to label, so "before" and "after" go at the ends, each
            // centred one text width inside the plot edge and one text height below the axis.
            if (xValues.size() == 1) {
                canvas.drawText("before", getPaddingLeft() + axisPaddingLeft + textPaint.measureText("before", 0, 6), valueToY(yMin) + verticalPadding + textHeight(textPaint), textPaint);
                canvas.drawText("after", width - getPaddingRight() - axisPaddingRight - textPaint.measureText("after", 0, 5), valueToY(yMin) + verticalPadding + textHeight(textPaint), textPaint);
            } else {
                for (int i = 0; i < xValues.size(); i++) {
                    if (i % xLabelSpan == 0) {
                        float x = valueToX(xValues.get(i));
                        canvas.drawText(xFormatter != null ? xFormatter.format2(xValues.get(i)) : formatWholeNumber(String.valueOf(xValues.get(i))), x, valueToY(yMin) + verticalPadding + textHeight(textPaint), textPaint);

                        // With more than two label groups, each odd group is shaded from its label
                        // to the next label or the last point. E.g. span 2 with 7 values: labels
                        // at 0, 2, 4, 6; group 1 shades 2 to 4, and group 3 gets min(8, 6) = 6, a
                        // zero-width band.
                        if (showParitySpan && xValues.size() / xLabelSpan > 2 && i > 0 && i % xLabelSpan == 0 && (i / xLabelSpan) % 2 != 0) {
                            bandPaint.setColor(context.getResources().getColor(R.color.white_alpha70));
                            int index = Math.min(xLabelSpan + i, xValues.size() - 1);
                            canvas.drawRect(x, valueToY(yMax) - verticalPadding, valueToX(xValues.get(index)), valueToY(yMin) + verticalPadding, bandPaint);
                        }
                    }
                }
            }
        } else if (mode == MODE_TIME) {
            // One label per calendar day at its column's left edge showing that day's date; a
            // single day gets "before" and "after" instead.
            int timeSpanCount = getTimeSpanCount();
            if (timeSpanCount == 1) {
                canvas.drawText("before", getPaddingLeft() + axisPaddingLeft + textPaint.measureText("before", 0, 6), valueToY(yMin) + verticalPadding + textHeight(textPaint), textPaint);
                canvas.drawText("after", width - getPaddingRight() - axisPaddingRight - textPaint.measureText("after", 0, 5), valueToY(yMin) + verticalPadding + textHeight(textPaint), textPaint);
            } else {
                for (int i = 0; i < timeSpanCount; i++) {
                    float x = indexToX(i);
                    canvas.drawText(formatDate(dayStart(timeValues.get(0) + i * timeSpan)), x, valueToY(yMin) + verticalPadding + textHeight(textPaint), textPaint);

                    // With more than two days, each odd day column is shaded to the next column
                    // edge; min(i + 1, count) lets the last column end at the right plot edge,
                    // which indexToX(count) returns. E.g. 4 days shade columns 1 and 3.
                    if (showParitySpan && timeSpanCount > 2 && i > 0 && i % 2 != 0) {
                        bandPaint.setColor(context.getResources().getColor(R.color.white_alpha70));
                        int index = Math.min(i + 1, timeSpanCount);
                        canvas.drawRect(x, valueToY(yMax) - verticalPadding, indexToX(index), valueToY(yMin) + verticalPadding, bandPaint);
                    }
                }
            }
        }
        // 画水平格子
        for (int i = 0; i < 4; i++) {
            // Four lines split the range in thirds: yy is the pixel height and y the value
            // labelled there, so a range of 0 to 9 gives labels 0, 3, 6 and 9. Labels are centred
            // in the left margin, with the baseline a quarter text height below the line.
            float yy = valueToY(yMin) - (valueToY(yMin) - valueToY(yMax)) * i / 3;
            float y = yMin + i * (yMax - yMin) / 3;
            canvas.drawText(yFormatter != null ? yFormatter.format2(y) : formatOneDecimal(String.valueOf(y)), (getPaddingLeft() + axisPaddingLeft) / 2, textHeight(textPaint) / 4 + yy, textPaint);
            canvas.drawLine(getPaddingLeft() + axisPaddingLeft, yy, width - getPaddingRight() - axisPaddingRight, yy, gridPaint);
        }

        // linePaint now fills the area with the gradient, and textPaint becomes the curve's stroke
        // in the value colour.
        linePaint.setStyle(Paint.Style.FILL);//设置填充
        linePaint.setShader(gradient);
        textPaint.setColor(valuePaintColor);
        textPaint.setStrokeWidth(valuePaintSize);
        textPaint.setStyle(Paint.Style.STROKE);

        // A single point is drawn as a flat band at its y across the whole plot width.
        if ((mode == MODE_INDEX && xValues.size() == 1) || (mode == MODE_TIME && timeValues.size() == 1)) {
            areaPath.moveTo(getPaddingLeft() + axisPaddingLeft, valueToY(yMin) + verticalPadding);
            areaPath.lineTo(getPaddingLeft() + axisPaddingLeft, pointYs.get(0));
            areaPath.lineTo(width - getPaddingRight() - axisPaddingRight, pointYs.get(0));
            areaPath.lineTo(width - getPaddingRight() - axisPaddingRight, valueToY(yMin) + verticalPadding);
            areaPath.close();
            linePath.moveTo(getPaddingLeft() + axisPaddingLeft, pointYs.get(0));
            linePath.lineTo(width - getPaddingRight() - axisPaddingRight, pointYs.get(0));
            canvas.drawPath(areaPath, linePaint);
            canvas.drawPath(linePath, textPaint);
        } else {
            // fullFill extends the area and line horizontally from the left plot edge to the first
            // point and from the last point to the right edge; otherwise both stop at the first
            // and last points.
            if (fullFill) {
                areaPath.moveTo(getPaddingLeft() + axisPaddingLeft, valueToY(yMin) + verticalPadding);
                areaPath.lineTo(getPaddingLeft() + axisPaddingLeft, pointYs.get(0));
                linePath.moveTo(getPaddingLeft() + axisPaddingLeft, pointYs.get(0));
            } else {
                areaPath.moveTo(pointXs.get(0), valueToY(yMin) + verticalPadding);
            }
            for (int i = 0; i < pointXs.size(); i++) {
                areaPath.lineTo(pointXs.get(i), pointYs.get(i));
                // Without fullFill the line has no start yet, so the first point opens it.
                if (fullFill == false && i == 0) {
                    linePath.moveTo(pointXs.get(i), pointYs.get(i));
                } else {
                    linePath.lineTo(pointXs.get(i), pointYs.get(i));
                }
            }
            if (fullFill) {
                areaPath.lineTo(width - getPaddingRight() - axisPaddingRight, pointYs.get(pointYs.size() - 1));
                areaPath.lineTo(width - getPaddingRight() - axisPaddingRight, valueToY(yMin) + verticalPadding);
                linePath.lineTo(width - getPaddingRight() - axisPaddingRight, pointYs.get(pointYs.size() - 1));
            } else {
                areaPath.lineTo(pointXs.get(pointXs.size() - 1), valueToY(yMin) + verticalPadding);
            }
            // close() runs back along the bottom of the band to the start.
            areaPath.close();
            canvas.drawPath(areaPath, linePaint);
            canvas.drawPath(linePath, textPaint);
        }
        // Dots appear only for 4 to 19 points. Unless fillDot is set, a white disc of two thirds
        // the radius (integer division, so radius 4 gives 2) turns each dot into a ring.
        if (showDot && pointXs.size() > 3 && pointXs.size() < 20) {
            linePaint.setColor(dotColor);
            linePaint.setStyle(Paint.Style.FILL);//设置填充
            linePaint.setShader(null);
            textPaint.setColor(0xFFFFFFFF);
            textPaint.setStyle(Paint.Style.FILL);

            for (int i = 0; i < pointXs.size(); i++) {
                canvas.drawCircle(pointXs.get(i), pointYs.get(i), dotRadius, linePaint);
                if (!fillDot) {
                    canvas.drawCircle(pointXs.get(i), pointYs.get(i), dotRadius * 2 / 3, textPaint);
                }
            }
        }
        super.onDraw(canvas);
    }

    /**
     * Places child i at item i's stored top-left in a box of the largest child size; it expects at
     * least as many children as items, in the same order.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                View view = getChildAt(i);
                DataPoint child = items.get(i);
                view.layout(child.getX(), child.getY(), child.getX() + childMaxWidth, child.getY() + childMaxHeight);
            }
        }
    }

    /**
     * Order matters: width is taken first because measureHeight positions items with valueToX, and
     * measureHeight sets verticalPadding before the pixel points below use valueToY. A zero width
     * or height spec keeps the previous size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        if (widthSize > 0) {
            width = widthSize;
        }
        // Each child is measured with the chart's own specs, and the running maximum sizes are
        // used for layout.
        if (!this.items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                View child = getChildAt(i);
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                if (child.getMeasuredWidth() > childMaxWidth) {
                    childMaxWidth = child.getMeasuredWidth();
                }
                if (child.getMeasuredHeight() > childMaxHeight) {
                    childMaxHeight = child.getMeasuredHeight();
                }
            }
        }
        setMeasuredDimension(width, measureHeight(heightMeasureSpec));
        // Rebuilds the pixel points that onDraw and touch handling read; index mode maps x by
        // value, time mode by timestamp.
        if ((mode == MODE_INDEX && xValues != null && yValues != null) || (mode == MODE_TIME && timeValues != null)) {
            pointXs.clear();
            pointYs.clear();
            if (mode == MODE_INDEX) {
                for (int i = 0; i < xValues.size(); i++) {
                    pointXs.add(valueToX(xValues.get(i)));
                    pointYs.add(valueToY(yValues.get(i)));
                }
            } else if (mode == MODE_TIME) {
                for (int i = 0; i < timeValues.size(); i++) {
                    pointXs.add(timeToX(timeValues.get(i)));
                    pointYs.add(valueToY(yValues.get(i)));
                }
            }
        }
    }

    public interface OnPointClickListener {
        void onPointClick(SimpleLineChart source, int position, float x, float y);
    }

    private OnPointClickListener pointClickListener;

    /**
     * Returning false for ACTION_DOWN off a point declines the gesture, so its later events are
     * not delivered here and a release is reported only when the press began on a point. MOVE, UP
     * and CANCEL are always consumed; UP reports the point under the finger, if any, and redraws.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        int pos;
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                pos = findPointIndex(x, y);
                return action != MotionEvent.ACTION_DOWN || pos >= 0;
            case MotionEvent.ACTION_UP:
                pos = findPointIndex(x, y);
                notifyPointClick(pos, x, y);
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                invalidate();
                return true;
        }
        return true;
    }

    public boolean isShowParitySpan() {
        return showParitySpan;
    }

    /**
     * The padding setters only store values; they take effect at the next measure and draw.
     */
    public void setAxisPadding(int axisPaddingLeft, int axisPaddingTop, int axisPaddingRight, int axisPaddingBottom) {
        this.axisPaddingLeft = axisPaddingLeft;
        this.axisPaddingTop = axisPaddingTop;
        this.axisPaddingRight = axisPaddingRight;
        this.axisPaddingBottom = axisPaddingBottom;
    }

    public void setDotColor(int dotColor) {
        this.dotColor = dotColor;
    }

    public void setDotRadius(int dotRadius) {
        this.dotRadius = dotRadius;
    }

    public void setFillDot(boolean fillDot) {
        this.fillDot = fillDot;
    }

    public void setFullFill(boolean fullFill) {
        this.fullFill = fullFill;
    }

    /**
     * Rebuilds the gradient at once from the current range and padding; later measures rebuild it
     * with these colours too.
     */
    public void setGradientColor(int startColor, int endColor) {
        this.gradientStartColor = startColor;
        this.gradientEndColor = endColor;
        gradient = new LinearGradient(0, valueToY(yMax) - verticalPadding, 0, valueToY(yMin) + verticalPadding, this.gradientStartColor, this.gradientEndColor,
                LinearGradient.TileMode.CLAMP);
    }

    /**
     * Only affects the next data set whose y values are all equal.
     */
    public void setMaxY(float maxY) {
        this.maxY = maxY;
    }

    public void setOnOpponentIconClickListener(OnIconClickListener onClickListener) {
        this.iconClickListener = onClickListener;
    }

    public void setOnPointClickListener(OnPointClickListener pointClickListener) {
        this.pointClickListener = pointClickListener;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }

    public void setShowParitySpan(boolean showParitySpan) {
        this.showParitySpan = showParitySpan;
    }

    /**
     * Index mode without formatters, so x labels fall back to whole numbers and y labels to one
     * decimal.
     */
    public void setStringValues(List<String> xValues, List<String> yValues) {
        setStringValues(xValues, null, yValues, null, MODE_INDEX);
    }

    public void setValuePaintColor(int valuePaintColor) {
        this.valuePaintColor = valuePaintColor;
    }

    public void setValuePaintSize(int valuePaintSize) {
        this.valuePaintSize = valuePaintSize;
    }

    public void setXLabelSpan(int xLabelSpan) {
        this.xLabelSpan = xLabelSpan;
    }

    public void setXSpan(int xSpan) {
        this.xSpan = xSpan;
    }

    /**
     * Uses scaledDensity, so the user's font size setting is included; rounded as in dpToPx.
     */
    public int spToPx(Context context, float sp) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) ((sp) * scale + 0.5f);
    }

    /**
     * 设置字符型数值，支持MODE_INDEX及MODE_TIME
     *
     * @param xValues    x值
     * @param xFormatter x坐标格式化
     * @param yValues    y值
     * @param yFormatter y坐标格式化
     * @param mode       模式，MODE_INDEX，MODE_TIME
     */
    public void setStringValues(List<String> xValues, ValueFormatter xFormatter, List<String> yValues, ValueFormatter yFormatter, int mode) {
        // The mode is stored before parsing; a value other than the two modes is stored but loads
        // nothing.
        this.mode = mode;
        if (mode == MODE_INDEX) {
            setParsedFloatValues(xValues, xFormatter, yValues, yFormatter);
        } else if (mode == MODE_TIME) {
            setParsedTimeValues(xValues, xFormatter, yValues, yFormatter);
        }
    }

    /**
     * Applies the same padding to all four sides; init calls it with 30 dp.
     */
    public void setAxisPadding(int axisPadding) {
        this.axisPaddingLeft = axisPadding;
        this.axisPaddingTop = axisPadding;
        this.axisPaddingRight = axisPadding;
        this.axisPaddingBottom = axisPadding;
    }
}
