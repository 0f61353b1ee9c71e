package com.elneren.xiaoheihe.bean.game.r6;

import java.io.Serializable;

public class R6ContentWeaponObj extends R6ContentBaseObj implements Serializable {
    private String name;
    private String icon;
    private String kills;
    private String headshotRatio;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getKills() {
        return kills;
    }

    public String getHeadshotRatio() {
        return headshotRatio;
    }
}
