package com.elneren.xiaoheihe.bean.game.xbox;

import java.io.Serializable;

public class XboxGameInfoWrapper implements Serializable {
    private String count;

    public String getCount() {
        return count;
    }
}
