package com.sankuai.waimai.router.core;

/** Stand-in for WMRouter's UriInterceptor (library not served). */
public interface UriInterceptor {
    void intercept(UriRequest request, UriCallback callback);
}
