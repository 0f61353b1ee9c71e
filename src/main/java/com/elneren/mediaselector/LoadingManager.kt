package com.elneren.mediaselector

import com.elneren.xiaoheihe.module.bbs.callback.LoadingController

/** Holds the loading of the media being prepared, so the page that goes on with them can end it (dismiss). */
object LoadingManager {
    private var current: LoadingController? = null

    @JvmStatic
    fun register(controller: LoadingController) {
        current = controller
    }

    /** Ends the loading registered last, if any. */
    @JvmStatic
    fun dismiss() {
        current?.dismiss()
        current = null
    }
}
