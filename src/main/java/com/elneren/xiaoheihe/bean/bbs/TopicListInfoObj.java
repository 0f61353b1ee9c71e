package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class TopicListInfoObj implements Serializable {
    private Object topic_infos;

    public Object getTopic_infos() {
        return topic_infos;
    }
}
