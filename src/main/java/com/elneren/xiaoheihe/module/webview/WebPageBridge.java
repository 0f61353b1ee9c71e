package com.elneren.xiaoheihe.module.webview;

import com.elneren.xiaoheihe.bean.WebProtocolObj;

import okhttp3.ResponseBody;

/** The page's side of a request it sent through the app without a script callback (sendRequestV2 without a url). */
public interface WebPageBridge {
    void onProtocolRequestSuccess(WebProtocolObj protocol, ResponseBody body);

    void onProtocolRequestError(WebProtocolObj protocol, Throwable e);
}
