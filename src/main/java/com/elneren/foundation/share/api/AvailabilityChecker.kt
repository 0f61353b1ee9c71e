package com.elneren.foundation.share.api

import android.content.Context

/** Whether the channel's app can be shared to on this device. */
interface AvailabilityChecker {
    fun check(context: Context, channelId: String): Boolean
}
