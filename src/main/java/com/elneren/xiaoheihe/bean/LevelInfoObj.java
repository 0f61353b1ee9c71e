package com.elneren.xiaoheihe.bean;

import java.io.Serializable;

public class LevelInfoObj implements Serializable {
    private String coin;

    public String getCoin() {
        return coin;
    }
}
