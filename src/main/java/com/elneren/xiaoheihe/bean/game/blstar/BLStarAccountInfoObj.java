package com.elneren.xiaoheihe.bean.game.blstar;

import java.io.Serializable;

public class BLStarAccountInfoObj implements Serializable {
    private String account_id;

    private String icon1;
    private String icon2;
    private String icon3;
    private String image;
    private String key1;
    private String key2;
    private String key3;
    private String level;
    private String nickname;
    private String value1;
    private String value2;
    private String value3;

    public String getIcon1() {
        return icon1;
    }

    public String getIcon2() {
        return icon2;
    }

    public String getIcon3() {
        return icon3;
    }

    public String getImage() {
        return image;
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

    public String getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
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

    public String getAccount_id() {
        return account_id;
    }
}
