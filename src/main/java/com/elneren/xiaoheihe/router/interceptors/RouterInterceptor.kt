package com.elneren.xiaoheihe.router.interceptors

import com.sankuai.waimai.router.core.UriCallback
import com.sankuai.waimai.router.core.UriInterceptor
import com.sankuai.waimai.router.core.UriRequest

/**
 * The route interceptor of pages that anyone may open: the request goes on as it is (pages that
 * need a login name the login interceptor).
 */
class RouterInterceptor : UriInterceptor {
    override fun intercept(request: UriRequest, callback: UriCallback) {
        callback.onNext()
    }
}
