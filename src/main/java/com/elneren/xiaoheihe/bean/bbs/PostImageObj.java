package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class PostImageObj implements Serializable {
    private String height;
    private String mimetype;
    private String url;
    private String width;

    public String getHeight() {
        return height;
    }

    public String getMimetype() {
        return mimetype;
    }

    public String getUrl() {
        return url;
    }

    public String getWidth() {
        return width;
    }
}
