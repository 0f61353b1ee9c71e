package com.sankuai.waimai.router.core;

/** Stand-in for WMRouter's UriCallback (library not served): an interceptor goes on or ends the request. */
public interface UriCallback {
    void onNext();

    void onComplete(int resultCode);
}
