package com.elneren.basebbs.bean.video;

import java.io.Serializable;

public class VideoUrlsObj implements Serializable {
    private String length;
    private String url;

    public String getLength() {
        return length;
    }

    public String getUrl() {
        return url;
    }
}
