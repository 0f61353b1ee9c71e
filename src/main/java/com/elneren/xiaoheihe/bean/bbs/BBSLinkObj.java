package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.basebbs.bean.BBSUserInfoObj;

import java.io.Serializable;

public class BBSLinkObj implements Serializable {
    private String linkid;
    private String title;
    private BBSUserInfoObj user;
    /** Where the link is shown from, e.g. "6" for the followed-moments feed. */
    private String from;

    public String getLinkid() {
        return linkid;
    }

    public String getTitle() {
        return title;
    }

    public BBSUserInfoObj getUser() {
        return user;
    }

    public void setUser(BBSUserInfoObj user) {
        this.user = user;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
