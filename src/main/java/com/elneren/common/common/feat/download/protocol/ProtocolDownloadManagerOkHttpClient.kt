/*
 * A lambda that builds a new OkHttpClient each time it is invoked, with a 20-second connect
 * timeout and 60-second read and write timeouts.
 */
package com.elneren.common.common.feat.download.protocol

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

private val okHttpClient = {
    OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .build()
}
