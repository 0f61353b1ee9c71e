package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;
import java.util.List;

public class BBSRecommendVideosObj implements Serializable {
    private List<BBSLinkObj> videos;

    public List<BBSLinkObj> getVideos() {
        return videos;
    }
}
