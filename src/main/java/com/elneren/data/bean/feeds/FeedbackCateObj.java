package com.elneren.data.bean.feeds;

import com.elneren.xiaoheihe.bean.news.FeedbackReasonObj;

import java.io.Serializable;
import java.util.List;

public class FeedbackCateObj implements Serializable {
    private String cate;
    private List<FeedbackReasonObj> options;
    private String text;

    public String getCate() {
        return cate;
    }

    public List<FeedbackReasonObj> getOptions() {
        return options;
    }

    public String getText() {
        return text;
    }
}
