package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;
import java.util.List;

public class AchieveBadgeSingleObj implements Serializable {
    private int current_exp;
    private List<AchieveBadgeDescObj> levels;
    private String limit_note;
    private String name;
    private int wear;
    private AchieveBadgeDescObj zero_level;

    public int getCurrent_exp() {
        return current_exp;
    }

    public List<AchieveBadgeDescObj> getLevels() {
        return levels;
    }

    public String getLimit_note() {
        return limit_note;
    }

    public String getName() {
        return name;
    }

    public int getWear() {
        return wear;
    }

    public AchieveBadgeDescObj getZero_level() {
        return zero_level;
    }
}
