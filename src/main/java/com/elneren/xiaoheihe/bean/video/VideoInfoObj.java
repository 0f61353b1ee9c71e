package com.elneren.xiaoheihe.bean.video;

import java.io.Serializable;
import java.util.List;

public class VideoInfoObj implements Serializable {
    private String headers;
    private List<Object> option_urls;
    private String related_status;
    private String video_url;
    private List<Object> video_urls;
    private String duration;

    public String getDuration() {
        return duration;
    }

    public String getHeaders() {
        return headers;
    }

    public List<Object> getOption_urls() {
        return option_urls;
    }

    public String getRelated_status() {
        return related_status;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public List<Object> getVideo_urls() {
        return video_urls;
    }
}
