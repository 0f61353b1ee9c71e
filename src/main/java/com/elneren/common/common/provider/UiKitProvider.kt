package com.elneren.common.common.provider

import android.os.Handler
import android.os.Looper

/** What the shared UI parts ask of the app; for now posting work to the main thread. */
class UiKitProvider private constructor() {
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Runs [block] on the main thread: at once when called there, else posted. */
    fun runOnMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    companion object {
        private val shared by lazy { UiKitProvider() }

        @JvmStatic
        fun getInstance(): UiKitProvider = shared
    }
}
