package com.elneren.xiaoheihe.bean.video;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class VideoInfoObj implements Serializable {
    private String thumb;

    private Map<String, String> headers;
    private List<Object> option_urls;
    private String related_status;
    private String video_url;
    private List<VideoUrlsObj> video_urls;
    private String duration;

    public String getDuration() {
        return duration;
    }

    public Map<String, String> getHeaders() {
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

    public List<VideoUrlsObj> getVideo_urls() {
        return video_urls;
    }
    public String getThumb() {
        return thumb;
    }
}
