package com.elneren.xiaoheihe.router.protocol

import com.sankuai.waimai.router.core.UriCallback
import com.sankuai.waimai.router.core.UriRequest

/**
 * A handler of the router's requests for one kind of protocol (the web protocols "ixrilin://{json}"):
 * LinkRouter hands it the request, with the page's WebView and helper as the request's fields.
 */
interface ProtocolHandler {
    fun handle(request: UriRequest, callback: UriCallback)
}
