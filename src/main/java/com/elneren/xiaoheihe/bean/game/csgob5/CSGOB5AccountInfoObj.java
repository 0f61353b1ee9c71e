package com.elneren.xiaoheihe.bean.game.csgob5;

import java.io.Serializable;

public class CSGOB5AccountInfoObj implements Serializable {
    private String account_id;

    private String icon2;
    private String image;
    private String key1;
    private String key2;
    private String key3;
    private String key4;
    private String nickname;
    private String value1;
    private String value2;
    private String value3;
    private String value4;

    public String getIcon2() {
        return icon2;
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

    public String getValue4() {
        return value4;
    }

    public String getAccount_id() {
        return account_id;
    }
}
