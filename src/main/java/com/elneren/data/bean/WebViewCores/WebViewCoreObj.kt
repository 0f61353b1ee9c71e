/*
 * Serializable holder of a nullable version and url string, used as WebViewCoreListObj's list
 * element.
 */
package com.elneren.data.bean.WebViewCores

import java.io.Serializable

data class WebViewCoreObj(
    var version: String?,
    var url: String?
) : Serializable
