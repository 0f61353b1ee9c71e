package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class FeedBackObj implements Serializable {
    private String create_at;
    private PostImageObj img;
    private String is_user;
    private String text;

    public String getCreate_at() {
        return create_at;
    }

    public PostImageObj getImg() {
        return img;
    }

    public String getIs_user() {
        return is_user;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
