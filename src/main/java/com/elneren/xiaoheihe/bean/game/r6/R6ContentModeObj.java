package com.elneren.xiaoheihe.bean.game.r6;

import java.io.Serializable;

public class R6ContentModeObj extends R6ContentBaseObj implements Serializable {
    private String mode;

    public String getMode() {
        return mode;
    }
}
