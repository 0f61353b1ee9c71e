package com.elneren.xiaoheihe.bean.game.xbox;

import java.io.Serializable;

public class XboxUpdateStateInfo implements Serializable {
    private String state_code;

    public String getState_code() {
        return state_code;
    }
}
