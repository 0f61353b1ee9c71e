package com.elneren.xiaoheihe.bean.game.fn;

import com.elneren.xiaoheihe.bean.KeyDescObj;

import java.io.Serializable;
import java.util.List;

public class FnSearchObj implements Serializable {
    private List<KeyDescObj> player_list;

    public List<KeyDescObj> getPlayer_list() {
        return player_list;
    }
}
