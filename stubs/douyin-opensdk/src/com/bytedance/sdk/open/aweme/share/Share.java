package com.bytedance.sdk.open.aweme.share;

import com.bytedance.sdk.open.aweme.base.MediaContent;

import java.util.ArrayList;

/** Plain stand-in for the Douyin open SDK's Share (library not served). */
public class Share {
    public static class Request {
        public MediaContent mMediaContent;
        public ArrayList<String> mHashTagList;
    }
}
