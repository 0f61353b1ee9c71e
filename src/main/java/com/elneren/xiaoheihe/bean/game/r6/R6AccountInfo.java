package com.elneren.xiaoheihe.bean.game.r6;

import java.io.Serializable;

public class R6AccountInfo implements Serializable {
    private String icon1;
    private String icon2;
    private String icon3;
    private String id;
    private String image;
    private String key1;
    private String key2;
    private String key3;
    private String name;
    private String season;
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

    public String getId() {
        return id;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSeason() {
        return season;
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
}
