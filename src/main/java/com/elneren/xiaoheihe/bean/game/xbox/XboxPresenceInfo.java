package com.elneren.xiaoheihe.bean.game.xbox;

import java.io.Serializable;

public class XboxPresenceInfo implements Serializable {
    private String online_state;
    private String presence_state_desc;

    public String getOnline_state() {
        return online_state;
    }

    public String getPresence_state_desc() {
        return presence_state_desc;
    }
}
