package com.bytedance.sdk.open.aweme.base;

/** Plain stand-in for the Douyin open SDK's MediaContent (library not served). */
public class MediaContent {
    public IMediaObject mMediaObject;
}
