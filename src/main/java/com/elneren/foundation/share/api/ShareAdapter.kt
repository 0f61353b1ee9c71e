package com.elneren.foundation.share.api

import android.app.Activity
import android.content.Context

/** One share channel (an app to share to): whether it can be used and what it takes. */
interface ShareAdapter {
    suspend fun share(activity: Activity, content: ShareContent, callback: ShareCallback)
    fun isAvailable(context: Context): Boolean
    fun isSupportedContent(content: ShareContent): Boolean
    fun getChannelId(): String
}
