package com.elneren.xiaoheihe.bean.game.r6;

import java.io.Serializable;

public class R6PlayerWeaponsObj implements Serializable {
    private Object data;
    private Object typeFilter;

    public Object getData() {
        return data;
    }

    public Object getTypeFilter() {
        return typeFilter;
    }
}
