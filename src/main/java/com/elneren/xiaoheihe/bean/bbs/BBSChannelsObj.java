package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;
import java.util.List;

public class BBSChannelsObj implements Serializable {
    private List<BBSTopicObj> topics;

    public List<BBSTopicObj> getTopics() {
        return topics;
    }
}
