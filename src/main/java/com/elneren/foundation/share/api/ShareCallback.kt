package com.elneren.foundation.share.api

/** How a channel reports a share: started, done, failed (the error may be null) or cancelled. */
interface ShareCallback {
    fun onStart() {}
    fun onSuccess()
    fun onError(e: Throwable?)
    fun onCancel() {}
}
