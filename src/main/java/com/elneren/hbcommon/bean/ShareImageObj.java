package com.elneren.hbcommon.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ShareImageObj implements Serializable {
    /** The image itself, when it is in memory (not kept across serialization). */
    private transient Bitmap bitmap;
    /** The image's file, when it is stored. */
    private String path;
    /** The image's link, when it is online. */
    private String url;

    public ShareImageObj() {
    }

    public ShareImageObj(Bitmap bitmap, String path, String url) {
        this.bitmap = bitmap;
        this.path = path;
        this.url = url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }
}
