package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;
import java.util.List;

public class HashtagRankingResultObj implements Serializable {
    private List<Object> hashtags;

    public List<Object> getHashtags() {
        return hashtags;
    }
}
