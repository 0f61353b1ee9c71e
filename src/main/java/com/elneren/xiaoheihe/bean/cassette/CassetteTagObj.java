package com.elneren.xiaoheihe.bean.cassette;

import com.elneren.xiaoheihe.bean.game.calendar.ColorObj;

import java.io.Serializable;

public class CassetteTagObj implements Serializable {
    private ColorObj color;
    private String value;

    public ColorObj getColor() {
        return color;
    }

    public String getValue() {
        return value;
    }
}
