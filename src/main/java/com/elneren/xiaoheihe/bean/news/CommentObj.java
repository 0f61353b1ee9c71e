package com.elneren.xiaoheihe.bean.news;

import java.io.Serializable;
import java.util.List;

public class CommentObj implements Serializable {
    private List<Object> comment;
    private boolean currentComment;

    public List<Object> getComment() {
        return comment;
    }

    public void setCurrentComment(boolean currentComment) {
        this.currentComment = currentComment;
    }
}
