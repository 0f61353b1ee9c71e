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
 * A month of days, one row a week, for the shown month (at first the month of the latest selectable
 * day; setDate and switchMonth move it between the min and max dates). A day can carry a style (a
 * Bundle with "style" and "style_color"), drawn in that colour; a tap on a day between the min and
 * max dates tells the listener the day's time and its style.
 */
public class EZCalendarView extends LinearLayout {

    public interface OnDaySelectedListener {
        void onDaySelected(long time, Bundle style);
    }

    public interface OnMonthChangedListener {
        void onMonthChanged(int year, int month);
    }

    /** The stats pages' form: the view and the tapped day. */
    public interface DaySelectedListener {
        void onDaySelected(EZCalendarView view, Calendar day);
    }

    /** The stats pages' form: the view and the first day of the shown month. */
    public interface MonthChangedListener {
        void onMonthChanged(EZCalendarView view, Calendar calendar);
    }

    /** Whether there is a month before and after the shown one; targetAlpha is 255. */
    public interface NavButtonListener {
        void onUpdateNavButton(int targetAlpha, boolean hasPrevious, boolean hasNext);
    }

    private long minDate;
    private Calendar shownMonth;
    private DaySelectedListener dayListener;
    private MonthChangedListener monthListener;
    private NavButtonListener navButtonListener;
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

    public void setOnDaySelectedListener(DaySelectedListener listener) {
        dayListener = listener;
    }

    public void setOnMonthChangedListener(MonthChangedListener listener) {
        monthListener = listener;
    }

    public void setOnUpdateNavButtonListener(NavButtonListener listener) {
        navButtonListener = listener;
    }

    /** Draws the shown month. */
    public void setup() {
        render();
    }

    /** Shows the month of the given time; there is no animation to skip. */
    public void setDate(long time, boolean animate) {
        shownMonth = Calendar.getInstance();
        shownMonth.setTimeInMillis(dayStart(time));
        shownMonth.set(Calendar.DAY_OF_MONTH, 1);
        render();
    }

    /** Moves the shown month by the given number of months, within the min and max dates. */
    public void switchMonth(int months, boolean animate) {
        Calendar month = monthStart();
        month.add(Calendar.MONTH, months);
        if (month.getTimeInMillis() > maxDate || monthEnd(month) < dayStart(minDate)) return;
        shownMonth = month;
        render();
    }

    /** The style of the given day, or null. */
    public Bundle getDayStyle(Calendar day) {
        return dayStyles.get(dayStart(day.getTimeInMillis()));
    }

    private Calendar monthStart() {
        Calendar month = Calendar.getInstance();
        if (shownMonth != null) {
            month.setTimeInMillis(shownMonth.getTimeInMillis());
        } else {
            month.setTimeInMillis(dayStart(maxDate));
            month.set(Calendar.DAY_OF_MONTH, 1);
        }
        return month;
    }

    private static long monthEnd(Calendar monthStart) {
        Calendar next = (Calendar) monthStart.clone();
        next.add(Calendar.MONTH, 1);
        return next.getTimeInMillis() - 1;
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
        Calendar day = monthStart();
        final Calendar first = (Calendar) day.clone();
        int year = day.get(Calendar.YEAR);
        int month = day.get(Calendar.MONTH);
        LinearLayout week = null;
        while (day.get(Calendar.MONTH) == month) {
            if (week == null || day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                week = new LinearLayout(getContext());
                addView(week);
                for (int i = Calendar.SUNDAY; i < day.get(Calendar.DAY_OF_WEEK); i++) {
                    week.addView(new TextView(getContext()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                }
            }
            final long time = day.getTimeInMillis();
            final Calendar tapped = (Calendar) day.clone();
            final Bundle style = dayStyles.get(time);
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            if (style != null) cell.setTextColor(style.getInt("style_color"));
            if (time >= dayStart(minDate) && time <= maxDate) {
                cell.setOnClickListener(v -> {
                    if (daySelectedListener != null) daySelectedListener.onDaySelected(time, style);
                    if (dayListener != null) dayListener.onDaySelected(this, tapped);
                });
            }
            week.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        if (monthChangedListener != null) monthChangedListener.onMonthChanged(year, month + 1);
        if (monthListener != null) monthListener.onMonthChanged(this, first);
        if (navButtonListener != null) {
            navButtonListener.onUpdateNavButton(255, first.getTimeInMillis() > dayStart(minDate), monthEnd(first) < maxDate);
        }
    }
}
