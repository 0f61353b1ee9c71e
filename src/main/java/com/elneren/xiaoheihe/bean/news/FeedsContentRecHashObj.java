package com.elneren.xiaoheihe.bean.news;

import java.io.Serializable;

public class FeedsContentRecHashObj extends FeedsContentBaseObj {
    private java.util.List<com.elneren.xiaoheihe.bean.bbs.HashtagObj> hashtags;

    public java.util.List<com.elneren.xiaoheihe.bean.bbs.HashtagObj> getHashtags() {
        return hashtags;
    }
}
