package com.elneren.xiaoheihe.bean.game.fn;

import java.io.Serializable;

public class FnContentModeObj extends FnContentBaseObj implements Serializable {
    private String mode;

    public String getMode() {
        return mode;
    }
}
