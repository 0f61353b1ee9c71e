package com.elneren.xiaoheihe.bean.video;

import java.io.Serializable;

public class VideoUrlsObj implements Serializable {
    private String url;
    private String length;

    public String getUrl() {
        return url;
    }

    public String getLength() {
        return length;
    }
}
