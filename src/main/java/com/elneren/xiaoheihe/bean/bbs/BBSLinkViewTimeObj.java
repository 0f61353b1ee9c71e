package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BBSLinkViewTimeObj implements Serializable {
    private List<Object> duration = new ArrayList<>();
    private List<Object> shows = new ArrayList<>();

    public List<Object> getDuration() {
        return duration;
    }

    public List<Object> getShows() {
        return shows;
    }
}
