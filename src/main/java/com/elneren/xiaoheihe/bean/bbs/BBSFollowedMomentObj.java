package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.basebbs.bean.BBSUserInfoObj;

import java.io.Serializable;

/**
 * One entry of the followed-moments feed: who did it, what kind of content (content_type, e.g.
 * "post_link") and the link it is about.
 */
public class BBSFollowedMomentObj implements Serializable {
    private String content_type;
    private BBSUserInfoObj user;
    private BBSLinkObj link;

    public String getContent_type() {
        return content_type;
    }

    public BBSUserInfoObj getUser() {
        return user;
    }

    public BBSLinkObj getLink() {
        return link;
    }
}
