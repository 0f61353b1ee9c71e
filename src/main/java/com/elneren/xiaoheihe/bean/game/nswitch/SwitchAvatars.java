package com.elneren.xiaoheihe.bean.game.nswitch;

import java.io.Serializable;
import java.util.List;

public class SwitchAvatars implements Serializable {
    private List<String> avatars;

    public List<String> getAvatars() {
        return avatars;
    }
}
