package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class PostLimitObj implements Serializable {
    private String pic_limit;
    private String text_limit;
    private String title_limit;

    public String getPic_limit() {
        return pic_limit;
    }

    public String getText_limit() {
        return text_limit;
    }

    public String getTitle_limit() {
        return title_limit;
    }
}
