package com.elneren.xiaoheihe.bean;

import com.elneren.xiaoheihe.bean.game.GameReleaseTimeObj;

import java.io.Serializable;

public class PostEncryptParamsObj implements Serializable {
    private String data;
    private String key;
    private String sid;
    private GameReleaseTimeObj time;

    public String getData() {
        return data;
    }

    public String getKey() {
        return key;
    }

    public String getSid() {
        return sid;
    }

    public GameReleaseTimeObj getTime() {
        return time;
    }
}
