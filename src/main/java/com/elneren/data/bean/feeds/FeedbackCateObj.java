package com.elneren.data.bean.feeds;

import java.io.Serializable;
import java.util.List;

public class FeedbackCateObj implements Serializable {
    private String cate;
    private List<FeedbackReasonObj> options;
    private String text;
    private String col_count;

    public String getCate() {
        return cate;
    }

    public List<FeedbackReasonObj> getOptions() {
        return options;
    }

    /** How many reasons a row of the feedback dialog holds. */
    public String getCol_count() {
        return col_count;
    }

    public String getText() {
        return text;
    }
}
