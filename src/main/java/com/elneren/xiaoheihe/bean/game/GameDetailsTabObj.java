package com.elneren.xiaoheihe.bean.game;

import com.elneren.xiaoheihe.bean.KeyDescObj;

import java.io.Serializable;

public class GameDetailsTabObj implements Serializable {
    private String desc;
    private GameDetailsWrapperObj details;
    private String key;
    private KeyDescObj nav;


    public GameDetailsTabObj() {
    }

    public GameDetailsTabObj(String key, String desc, KeyDescObj nav, GameDetailsWrapperObj details) {
        this.key = key;
        this.desc = desc;
        this.nav = nav;
        this.details = details;
    }

    public String getDesc() {
        return desc;
    }

    public GameDetailsWrapperObj getDetails() {
        return details;
    }

    public String getKey() {
        return key;
    }

    public KeyDescObj getNav() {
        return nav;
    }
}
