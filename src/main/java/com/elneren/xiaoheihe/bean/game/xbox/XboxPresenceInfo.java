package com.elneren.xiaoheihe.bean.game.xbox;

import java.io.Serializable;

public class XboxPresenceInfo implements Serializable {
    private String online_state;

    public String getOnline_state() {
        return online_state;
    }
}
