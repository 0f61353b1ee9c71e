package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;
import java.util.List;

public class AchieveBadgesObj implements Serializable {
    private List<AchieveBadgeSingleObj> achieves;
    private String name;

    public List<AchieveBadgeSingleObj> getAchieves() {
        return achieves;
    }

    public void setAchieves(List<AchieveBadgeSingleObj> achieves) {
        this.achieves = achieves;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
