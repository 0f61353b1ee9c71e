package com.elneren.xiaoheihe.bean.game.r6;

import java.io.Serializable;

public class R6PlayerWeaponDataObj implements Serializable {
    private Object headshotRatio;
    private String name;

    public Object getHeadshotRatio() {
        return headshotRatio;
    }

    public String getName() {
        return name;
    }
}
