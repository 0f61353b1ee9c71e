package com.elneren.xiaoheihe.bean.game.ac;

import com.elneren.xiaoheihe.bean.PlayerInfoObj;

import java.io.Serializable;
import java.util.List;

public class DACPlayerListObj implements Serializable {
    private List<PlayerInfoObj> player_list;

    public List<PlayerInfoObj> getPlayer_list() {
        return player_list;
    }
}
