package com.elneren.xiaoheihe.bean.game;

import com.elneren.xiaoheihe.bean.PlayerInfoObj;

import java.io.Serializable;
import java.util.List;

public class PlayerListObj implements Serializable {
    private List<PlayerInfoObj> player_list;
    private String ratio;
    private String titles;

    public List<PlayerInfoObj> getPlayer_list() {
        return player_list;
    }

    public String getRatio() {
        return ratio;
    }

    public String getTitles() {
        return titles;
    }
}
