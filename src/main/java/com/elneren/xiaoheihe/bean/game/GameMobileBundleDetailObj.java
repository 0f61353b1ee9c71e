package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

/** A mobile bundle's claim detail: its state as the server words it (e.g. 剩余 80%). */
public class GameMobileBundleDetailObj implements Serializable {
    private String state_desc;

    public String getState_desc() {
        return state_desc;
    }
}
