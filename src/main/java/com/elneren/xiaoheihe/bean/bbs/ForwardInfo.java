package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.xiaoheihe.bean.account.User;

import java.io.Serializable;

public class ForwardInfo implements Serializable {
    private String authorName;
    private String cardText;
    private String description;
    private String imgUrl;
    private String isDeleted;
    private String is_deleted;
    private String title;
    private User user;

    public String getAuthorName() {
        return authorName;
    }

    public String getCardText() {
        return cardText;
    }

    public String getDescription() {
        return description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public String getIs_deleted() {
        return is_deleted;
    }

    public String getTitle() {
        return title;
    }

    public User getUser() {
        return user;
    }
}
