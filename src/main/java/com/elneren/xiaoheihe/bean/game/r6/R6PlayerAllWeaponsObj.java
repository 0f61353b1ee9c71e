package com.elneren.xiaoheihe.bean.game.r6;

import java.io.Serializable;

public class R6PlayerAllWeaponsObj implements Serializable {
    private Object filter;
    private Object infoByClass;
    private Object infoDetail;

    public Object getFilter() {
        return filter;
    }

    public Object getInfoByClass() {
        return infoByClass;
    }

    public Object getInfoDetail() {
        return infoDetail;
    }
}
