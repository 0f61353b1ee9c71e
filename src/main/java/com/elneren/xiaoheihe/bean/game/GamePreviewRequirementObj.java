package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class GamePreviewRequirementObj implements Serializable {
    private String desc;
    private String state;
    private String type;

    public String getDesc() {
        return desc;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }
}
