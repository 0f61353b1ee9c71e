package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class PlayerListObj implements Serializable {
    private String player_list;
    private String ratio;
    private String titles;

    public String getPlayer_list() {
        return player_list;
    }

    public String getRatio() {
        return ratio;
    }

    public String getTitles() {
        return titles;
    }
}
