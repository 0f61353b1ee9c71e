package com.elneren.xiaoheihe.bean.game.pubg;

import java.io.Serializable;

/** A weapon of the player's stats: its name and image, the main value (e.g. kills) and a description. */
public class PUBGWeaponObj implements Serializable {
    private String name;
    private String image;
    private String value;
    private String desc;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
