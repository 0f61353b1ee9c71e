package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.xiaoheihe.bean.account.User;

import java.io.Serializable;
import java.util.List;

public class BBSCommentObj implements Serializable {
    private String child_num;
    private String commentid;
    private String create_at;
    private List<PostImageObj> imgs;
    private String is_support;
    private User replyuser;
    private String text;
    private String top_comment;
    private String up;
    private User user;

    public String getChild_num() {
        return child_num;
    }

    public String getCommentid() {
        return commentid;
    }

    public String getCreate_at() {
        return create_at;
    }

    public List<PostImageObj> getImgs() {
        return imgs;
    }

    public void setImgs(List<PostImageObj> imgs) {
        this.imgs = imgs;
    }

    public String getIs_support() {
        return is_support;
    }

    public void setIs_support(String is_support) {
        this.is_support = is_support;
    }

    public void setReplyuser(User replyuser) {
        this.replyuser = replyuser;
    }

    public String getText() {
        return text;
    }

    public void setTop_comment(String top_comment) {
        this.top_comment = top_comment;
    }

    public String getUp() {
        return up;
    }

    public void setUp(String up) {
        this.up = up;
    }

    public User getUser() {
        return user;
    }
}
