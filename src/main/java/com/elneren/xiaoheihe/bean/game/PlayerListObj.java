package com.elneren.xiaoheihe.bean.game;

import com.elneren.xiaoheihe.bean.PlayerInfoObj;

import java.io.Serializable;
import java.util.List;

public class PlayerListObj implements Serializable {
    private List<PlayerInfoObj> player_list;
    private List<Integer> ratio;
    private List<String> titles;

    public List<PlayerInfoObj> getPlayer_list() {
        return player_list;
    }

    public List<Integer> getRatio() {
        return ratio;
    }

    public List<String> getTitles() {
        return titles;
    }
}
