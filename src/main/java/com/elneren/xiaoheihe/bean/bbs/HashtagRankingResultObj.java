package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;
import java.util.List;

public class HashtagRankingResultObj implements Serializable {
    private List<HashtagObj> hashtags;

    public List<HashtagObj> getHashtags() {
        return hashtags;
    }
}
