package com.elneren.ixrilin.hblog

import android.util.Log

/** The app's log, written to logcat under one tag. */
object HBLog {
    private const val TAG = "HBLog"

    fun v(message: String) {
        Log.v(TAG, message)
    }

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun info(message: String) {
        Log.i(TAG, message)
    }

    fun warn(message: String, throwable: Throwable? = null) {
        Log.w(TAG, message, throwable)
    }

    fun error(message: String, throwable: Throwable? = null) {
        Log.e(TAG, message, throwable)
    }
}
