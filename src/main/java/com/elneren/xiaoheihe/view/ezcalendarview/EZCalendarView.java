package com.elneren.xiaoheihe.view.ezcalendarview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * A month of days, one row a week, for the month of the latest selectable day. A day can carry a
 * style (a Bundle with "style" and "style_color"), drawn in that colour; a tap on a day between the
 * min and max dates tells the listener the day's time and its style.
 */
public class EZCalendarView extends LinearLayout {

    public interface OnDaySelectedListener {
        void onDaySelected(long time, Bundle style);
    }

    public interface OnMonthChangedListener {
        void onMonthChanged(int year, int month);
    }

    private long minDate;
    private long maxDate = System.currentTimeMillis();
    private final Map<Long, Bundle> dayStyles = new HashMap<>();
    private OnDaySelectedListener daySelectedListener;
    private OnMonthChangedListener monthChangedListener;

    public EZCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setMinDate(long minDate) {
        this.minDate = minDate;
        render();
    }

    public void setMaxDate(long maxDate) {
        this.maxDate = maxDate;
        render();
    }

    public void setOnDaySelectedListener(OnDaySelectedListener listener) {
        daySelectedListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        monthChangedListener = listener;
    }

    public void clearDayStyles() {
        dayStyles.clear();
        render();
    }

    public void setDayStyle(long time, Bundle style) {
        dayStyles.put(dayStart(time), style);
        render();
    }

    private static long dayStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private void render() {
        removeAllViews();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(dayStart(maxDate));
        day.set(Calendar.DAY_OF_MONTH, 1);
        int year = day.get(Calendar.YEAR);
        int month = day.get(Calendar.MONTH);
        LinearLayout week = null;
        while (day.get(Calendar.MONTH) == month) {
            if (week == null || day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                week = new LinearLayout(getContext());
                addView(week);
                for (int i = Calendar.SUNDAY; week.getChildCount() == 0 && i < day.get(Calendar.DAY_OF_WEEK); i++) {
                    week.addView(new TextView(getContext()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                }
            }
            final long time = day.getTimeInMillis();
            final Bundle style = dayStyles.get(time);
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            if (style != null) cell.setTextColor(style.getInt("style_color"));
            if (time >= dayStart(minDate) && time <= maxDate) {
                cell.setOnClickListener(v -> {
                    if (daySelectedListener != null) daySelectedListener.onDaySelected(time, style);
                });
            }
            week.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        if (monthChangedListener != null) monthChangedListener.onMonthChanged(year, month + 1);
    }
}
