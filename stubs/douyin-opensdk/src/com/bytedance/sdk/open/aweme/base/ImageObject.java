package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

/** Plain stand-in for the Douyin open SDK's ImageObject (library not served): images to share. */
public class ImageObject implements IMediaObject {
    public ArrayList<String> mImagePaths;
}
