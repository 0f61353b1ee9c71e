package com.elneren.foundation.share.adapters

import com.elneren.foundation.share.api.ShareCallback

/** Keeps the callback of the Douyin share in flight until Douyin answers. */
object DouyinShareCallbackHolder {
    @Volatile
    var callback: ShareCallback? = null
        private set

    fun setCallback(callback: ShareCallback) {
        this.callback = callback
    }
}
