/*
 * Turns a remaining time in milliseconds into countdown text with the given suffix. Times of a day
 * or more show only whole days, and shorter times show hours, minutes and seconds; onFinish does
 * nothing.
 */
package com.elneren.xiaoheihe.module.account

import com.elneren.hbview.CountDownTextView

/**
 * 倒计时格式化器
 */
internal class CountDownFormatter(private val suffix: String) : CountDownTextView.OnCountDownListener {
    override fun onFinish() {
        // do nothing
    }

    override fun formatTime(l: Long): String {
        val sb = StringBuilder()
        // Zero or negative input skips both branches, so the result is an empty string.
        if (l > 0) {
            // Days are whole and round down, so 90,000,000 ms gives "1天后" plus the suffix, and any
            // part of a day beyond that is dropped.
            if (l >= 86400000L) {
                sb.append("${l / 86400000L}天后$suffix")
            } else {
                // In this branch l is under one day, so the modulo leaves it unchanged.
                var remaining = l % 86400000L // 剩余毫秒
                var h = 0 // 小时
                if (remaining >= 3600000L) {
                    h = (remaining / 3600000L).toInt()
                    remaining %= 3600000L
                }
                var m = 0 // 分钟
                if (remaining >= 60000L) {
                    m = (remaining / 60000L).toInt()
                    remaining %= 60000L
                }
                var s = 0 // 秒数
                if (remaining >= 1000L) {
                    s = (remaining / 1000L).toInt()
                    remaining %= 1000L
                }
                // For example, 3,725,000 ms gives h=1 with 125,000 left, then m=2 with 5,000 left,
                // then s=5, which prints "01:02:05后" plus the suffix; leftover milliseconds under
                // a second are dropped.
                sb.append(String.format("%02d:%02d:%02d后$suffix", h, m, s))
            }
        }
        return sb.toString()
    }
}
