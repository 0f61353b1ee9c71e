package com.elneren.xiaoheihe.module.recycle.ui

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import java.util.Locale

/** Counts down the time left to ship ("剩余 01:02:05"), a second a tick; blank at the end. */
internal class TimeLeftCountDownTimer(private val textView: TextView, millis: Long) : CountDownTimer(millis, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        val seconds = millisUntilFinished / 1000
        textView.visibility = View.VISIBLE
        textView.text = String.format(Locale.US, "剩余 %02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    override fun onFinish() {
        textView.text = ""
    }
}
