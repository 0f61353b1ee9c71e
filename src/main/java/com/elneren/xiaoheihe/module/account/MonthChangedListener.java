package com.elneren.xiaoheihe.module.account;

import android.widget.TextView;

import com.elneren.xiaoheihe.view.ezcalendarview.EZCalendarView;

import java.util.Locale;

/** Shows the calendar's month as yyyy-MM above it. */
class MonthChangedListener implements EZCalendarView.OnMonthChangedListener {
    final QuestCenterActivity activity;
    final TextView currentMonth;

    MonthChangedListener(QuestCenterActivity activity, TextView currentMonth) {
        this.activity = activity;
        this.currentMonth = currentMonth;
    }

    @Override
    public void onMonthChanged(int year, int month) {
        currentMonth.setText(String.format(Locale.getDefault(), "%d-%02d", year, month));
    }
}
