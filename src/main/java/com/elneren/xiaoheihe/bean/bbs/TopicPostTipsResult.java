package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;
import java.util.List;

public class TopicPostTipsResult implements Serializable {
    private List<TopicPostTipObj> post_tips;

    public List<TopicPostTipObj> getPost_tips() {
        return post_tips;
    }
}
