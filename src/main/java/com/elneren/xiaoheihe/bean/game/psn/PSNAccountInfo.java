package com.elneren.xiaoheihe.bean.game.psn;

import java.io.Serializable;

public class PSNAccountInfo implements Serializable {
    private String avatar;
    private String bg_img;
    private String description;
    private String is_open;
    private String key1;
    private String key2;
    private String key3;
    private String key4;
    private String level;
    private String name;
    private String value1;
    private String value2;
    private String value3;
    private String value4;

    public String getAvatar() {
        return avatar;
    }

    public String getBg_img() {
        return bg_img;
    }

    public String getDescription() {
        return description;
    }

    public String getIs_open() {
        return is_open;
    }

    public String getKey1() {
        return key1;
    }

    public String getKey2() {
        return key2;
    }

    public String getKey3() {
        return key3;
    }

    public String getKey4() {
        return key4;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }

    public String getValue3() {
        return value3;
    }

    public String getValue4() {
        return value4;
    }
}
