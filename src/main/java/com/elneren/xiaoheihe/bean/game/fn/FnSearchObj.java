package com.elneren.xiaoheihe.bean.game.fn;

import java.io.Serializable;

public class FnSearchObj implements Serializable {
    private String player_list;

    public String getPlayer_list() {
        return player_list;
    }
}
