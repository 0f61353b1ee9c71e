package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class GameDetailsTabObj implements Serializable {
    private String desc;
    private GameDetailsWrapperObj details;
    private String key;
    private Object nav;

    public String getDesc() {
        return desc;
    }

    public GameDetailsWrapperObj getDetails() {
        return details;
    }

    public String getKey() {
        return key;
    }

    public Object getNav() {
        return nav;
    }
}
