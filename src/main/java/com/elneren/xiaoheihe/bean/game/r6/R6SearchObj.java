package com.elneren.xiaoheihe.bean.game.r6;

import com.elneren.xiaoheihe.bean.KeyDescObj;

import java.io.Serializable;
import java.util.List;

public class R6SearchObj implements Serializable {
    private List<KeyDescObj> player_list;

    public List<KeyDescObj> getPlayer_list() {
        return player_list;
    }
}
