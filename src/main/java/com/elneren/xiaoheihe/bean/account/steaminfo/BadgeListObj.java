package com.elneren.xiaoheihe.bean.account.steaminfo;

import java.io.Serializable;

/** A Steam badge of the player: its name, image and description (level, when earned). */
public class BadgeListObj implements Serializable {
    private String name;
    private String icon;
    private String desc;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getDesc() {
        return desc;
    }
}
