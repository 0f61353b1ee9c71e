package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;
import java.util.List;

public class TopicListInfoObj implements Serializable {
    private List<BBSTopicObj> topic_infos;

    public List<BBSTopicObj> getTopic_infos() {
        return topic_infos;
    }
}
