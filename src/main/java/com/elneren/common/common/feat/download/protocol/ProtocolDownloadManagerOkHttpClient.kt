package com.elneren.common.common.feat.download.protocol

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * This is a lambda, so each call builds a separate client instead of sharing one.
 */
private val okHttpClient = {
    OkHttpClient.Builder()
        .k(20, TimeUnit.SECONDS)
        .j0(60, TimeUnit.SECONDS)
        .R0(60, TimeUnit.SECONDS)
        .f()
}
