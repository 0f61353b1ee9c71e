package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;
import java.util.List;

public class BBSLinkViewTimeObj implements Serializable {
    private List<Object> duration = new java.util.ArrayList<>();
    private List<Object> shows = new java.util.ArrayList<>();

    public List<Object> getDuration() {
        return duration;
    }

    public List<Object> getShows() {
        return shows;
    }
}
