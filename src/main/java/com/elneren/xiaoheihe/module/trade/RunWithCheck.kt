package com.elneren.xiaoheihe.module.trade

import android.app.Activity
import android.content.Context

/** Runs the block for a live page: with check set, not once the context's activity is finishing. */
fun runWithCheck(context: Context, check: Boolean, block: () -> Unit) {
    if (check && context is Activity && context.isFinishing) return
    block()
}
