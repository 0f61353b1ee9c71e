package com.elneren.core.rustcore.runtime

import com.elneren.xiaoheihe.network.ApiClient
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/** The hosts that belong to the app's server: the host of its address setting. */
object UsefulHosts {
    fun isUsefulHost(host: String): Boolean =
        ApiClient.getBaseUrl().toHttpUrlOrNull()?.host.equals(host, ignoreCase = true)
}
