package com.elneren.hbcommon.network

import com.elneren.xiaoheihe.network.ApiClient
import okhttp3.OkHttpClient

/** Options of a client; only the default one is asked for. */
enum class ClientOptions { DEFAULT }

/** The app's HTTP client and its server address (the `app.server` setting, see ApiClient). */
class IxrilinNetwork private constructor() {
    private val client: OkHttpClient by lazy { OkHttpClient.Builder().build() }

    @Suppress("UNUSED_PARAMETER")
    fun getHttpClient(options: ClientOptions, withCommonParams: Boolean): OkHttpClient = client

    companion object {
        private val instance = IxrilinNetwork()

        @JvmStatic
        fun getInstance(): IxrilinNetwork = instance

        @JvmStatic
        fun getBaseUrl(): String = ApiClient.getBaseUrl()
    }
}
