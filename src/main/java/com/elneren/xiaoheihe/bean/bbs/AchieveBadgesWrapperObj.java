package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.basebbs.bean.BBSUserInfoObj;

import java.io.Serializable;
import java.util.List;

public class AchieveBadgesWrapperObj implements Serializable {
    private String faq;
    private List<AchieveBadgesObj> groups;
    private BBSUserInfoObj user;

    public String getFaq() {
        return faq;
    }

    public List<AchieveBadgesObj> getGroups() {
        return groups;
    }

    public BBSUserInfoObj getUser() {
        return user;
    }
}
