package com.bytedance.sdk.open.douyin.api;

import com.bytedance.sdk.open.aweme.share.Share;

/**
 * Plain stand-in for the Douyin open SDK's DouYinOpenApi (library not served). No Douyin SDK is in
 * the build, so it answers that Douyin is not installed and shares nothing.
 */
public class DouYinOpenApi {
    public boolean isAppInstalled() {
        return false;
    }

    public boolean isShareSupportFileProvider() {
        return false;
    }

    public boolean share(Share.Request request) {
        return false;
    }
}
