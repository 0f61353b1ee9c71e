package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class AchieveBadgeDescObj implements Serializable {
    private int achieved;
    private String award_desc;
    private boolean checked;
    private String desc;
    private String exp;
    private String img;
    private String level;
    private String name;
    private String unlocktime;

    public int getAchieved() {
        return achieved;
    }

    public String getAward_desc() {
        return award_desc;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getDesc() {
        return desc;
    }

    public String getExp() {
        return exp;
    }

    public String getImg() {
        return img;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getUnlocktime() {
        return unlocktime;
    }
}
