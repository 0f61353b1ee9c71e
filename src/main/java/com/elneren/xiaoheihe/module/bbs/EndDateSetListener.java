/*
 * Applies a picked date to the vote's end Calendar, then opens a 24-hour time picker seeded with
 * that Calendar's hour and minute; the picked time is set on the same Calendar.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;

class EndDateSetListener implements DatePickerDialog.OnDateSetListener {

    final DatePickerClickListener listener;

    EndDateSetListener(DatePickerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Calendar.set(year, month, day) keeps the existing hour and minute, and DatePicker's
        // zero-based month matches Calendar's. The text is refreshed now, so the new date shows
        // even if the time dialog is dismissed.
        listener.activity.voteObj.getVote_end_date().set(year, month, dayOfMonth);
        listener.activity.updateEndTimeText();
        TimePickerDialog timePickerDialog = new TimePickerDialog(
                listener.activity.mContext,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        listener.activity.voteObj.getVote_end_date().set(Calendar.HOUR_OF_DAY, hourOfDay);
                        listener.activity.voteObj.getVote_end_date().set(Calendar.MINUTE, minute);
                        listener.activity.updateEndTimeText();
                    }
                },
                listener.activity.voteObj.getVote_end_date().get(Calendar.HOUR_OF_DAY),
                listener.activity.voteObj.getVote_end_date().get(Calendar.MINUTE),
                true);
        timePickerDialog.show();
    }
}
