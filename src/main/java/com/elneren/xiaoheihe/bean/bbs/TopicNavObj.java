package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class TopicNavObj implements Serializable {
    private String img;
    private String label;
    private String protocol;

    public String getImg() {
        return img;
    }

    public String getLabel() {
        return label;
    }

    public String getProtocol() {
        return protocol;
    }
}
