package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class UserPostLimitsObj implements Serializable {
    private String article_limit;
    private boolean can_post_comment;
    private boolean can_post_link;
    private String link_limit;
    private String max_pictures_num;
    private String msg_post_comment;
    private String msg_post_link;

    public String getArticle_limit() {
        return article_limit;
    }

    public boolean isCan_post_comment() {
        return can_post_comment;
    }

    public boolean isCan_post_link() {
        return can_post_link;
    }

    public String getLink_limit() {
        return link_limit;
    }

    public String getMax_pictures_num() {
        return max_pictures_num;
    }

    public String getMsg_post_comment() {
        return msg_post_comment;
    }

    public String getMsg_post_link() {
        return msg_post_link;
    }
}
