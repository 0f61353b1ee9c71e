package com.elneren.common.common.provider

import java.io.File

/** The app's services that the shared layers reach without depending on the app. */
object RichTextProvider {
    /** Told when a share sheet entry saved a file to the device. */
    interface Callback {
        fun onSaved(file: File, url: String?, src: String?, extra: String?)
    }

    private var callback: Callback? = null

    @JvmStatic
    fun getCallback(): Callback? = callback

    /** Set by the page that wants to hear of saves; none by default. */
    @JvmStatic
    fun setCallback(callback: Callback?) {
        this.callback = callback
    }
}
