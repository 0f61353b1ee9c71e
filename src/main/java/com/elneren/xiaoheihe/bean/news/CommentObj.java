package com.elneren.xiaoheihe.bean.news;

import com.elneren.basebbs.bean.BBSUserInfoObj;

import java.io.Serializable;
import java.util.List;

public class CommentObj implements Serializable {
    private List<Object> comment;
    private boolean currentComment;
    private String commentid;
    private String text;
    private String up;
    private BBSUserInfoObj user;

    public List<Object> getComment() {
        return comment;
    }

    public void setCurrentComment(boolean currentComment) {
        this.currentComment = currentComment;
    }

    public String getCommentid() {
        return commentid;
    }

    public String getText() {
        return text;
    }

    /** The comment's award count. */
    public String getUp() {
        return up;
    }

    public BBSUserInfoObj getUser() {
        return user;
    }
}
