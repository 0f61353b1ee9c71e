package com.elneren.xiaoheihe.router.interceptors

import com.sankuai.waimai.router.core.UriCallback
import com.sankuai.waimai.router.core.UriInterceptor
import com.sankuai.waimai.router.core.UriRequest

/** The route interceptor of the single pages (/bbs/recommend_single): the page opens as it is. */
class SinglePageInterceptor : UriInterceptor {
    override fun intercept(request: UriRequest, callback: UriCallback) {
        callback.onNext()
    }
}
