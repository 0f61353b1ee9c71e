package com.elneren.xiaoheihe.bean.game.nswitch;

import java.io.Serializable;

public class SwitchAvatars implements Serializable {
    private String avatars;

    public String getAvatars() {
        return avatars;
    }
}
