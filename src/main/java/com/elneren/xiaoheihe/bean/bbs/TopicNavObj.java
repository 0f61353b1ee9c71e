package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class TopicNavObj implements Serializable {
    private PostImageObj img;
    private String label;
    private String protocol;

    public PostImageObj getImg() {
        return img;
    }

    public String getLabel() {
        return label;
    }

    public String getProtocol() {
        return protocol;
    }
}
