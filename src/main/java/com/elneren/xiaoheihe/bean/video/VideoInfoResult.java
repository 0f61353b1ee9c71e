package com.elneren.xiaoheihe.bean.video;

import java.util.Map;
import java.io.Serializable;

public class VideoInfoResult<T> implements Serializable {
    private Map<String, String> url_info;
    private String video_url;

    public Map<String, String> getUrl_info() {
        return url_info;
    }

    public String getVideo_url() {
        return video_url;
    }
}
