package com.bytedance.sdk.open.aweme.base;

/** Plain stand-in for the Douyin open SDK's IMediaObject (not served by the registry). */
public interface IMediaObject {
}
