package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class BindGameCardV2 implements Serializable {
    private String bound;
    private String key;
    private String name;
    private String nickname;
    private Object protocol;
    private String value;

    public String getBound() {
        return bound;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public Object getProtocol() {
        return protocol;
    }

    public String getValue() {
        return value;
    }
}
