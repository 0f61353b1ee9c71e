package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class BBSRecommendVideosObj implements Serializable {
    private Object videos;

    public Object getVideos() {
        return videos;
    }
}
