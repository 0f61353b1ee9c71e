package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class CommonAccountInfo implements Serializable {
    private String protocol;

    private String bg_image;
    private String data_count;
    private String desc;
    private String desc_color;
    private String game_stat;
    private String icon1;
    private String icon2;
    private String icon3;
    private String icon4;
    private String image;
    private String key1;
    private String key2;
    private String key3;
    private String key4;
    private String logo_image;
    private String nickname;
    private String right_image_gap;
    private String right_image_width;
    private String value1;
    private String value2;
    private String value3;
    private String value4;

    public String getBg_image() {
        return bg_image;
    }

    public String getData_count() {
        return data_count;
    }

    public String getDesc() {
        return desc;
    }

    public String getDesc_color() {
        return desc_color;
    }

    public String getGame_stat() {
        return game_stat;
    }

    public String getIcon1() {
        return icon1;
    }

    public String getIcon2() {
        return icon2;
    }

    public String getIcon3() {
        return icon3;
    }

    public String getIcon4() {
        return icon4;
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

    public String getKey4() {
        return key4;
    }

    public String getLogo_image() {
        return logo_image;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRight_image_gap() {
        return right_image_gap;
    }

    public String getRight_image_width() {
        return right_image_width;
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

    public String getProtocol() {
        return protocol;
    }
}
