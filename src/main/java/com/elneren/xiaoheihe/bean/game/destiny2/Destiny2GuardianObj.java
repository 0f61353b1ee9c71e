package com.elneren.xiaoheihe.bean.game.destiny2;

import java.io.Serializable;

public class Destiny2GuardianObj implements Serializable {
    private String name;
    private String light;
    private String img;

    public String getName() {
        return name;
    }

    public String getLight() {
        return light;
    }

    public String getImg() {
        return img;
    }
}
