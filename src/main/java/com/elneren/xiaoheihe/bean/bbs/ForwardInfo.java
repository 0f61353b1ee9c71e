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
    private String userid;
    private String linkid;

    public ForwardInfo() {
    }

    /** A post's forward card: its title, author (name, id), the post's id, image and deleted flag. */
    public ForwardInfo(String title, String authorName, String userid, String linkid, String imgUrl, String isDeleted) {
        this.title = title;
        this.authorName = authorName;
        this.userid = userid;
        this.linkid = linkid;
        this.imgUrl = imgUrl;
        this.isDeleted = isDeleted;
    }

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
