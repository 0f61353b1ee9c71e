package com.elneren.xiaoheihe.bean.game.r6;

import java.io.Serializable;

public class R6PlayerMapDataObj implements Serializable {
    private String mapName;
    private Object wonRatio;

    public String getMapName() {
        return mapName;
    }

    public Object getWonRatio() {
        return wonRatio;
    }
}
