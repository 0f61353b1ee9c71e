package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class GameReleaseTimeObj implements Serializable {
    private String game_count;
    private String release_date;
    private String release_time;

    public String getGame_count() {
        return game_count;
    }

    public String getRelease_date() {
        return release_date;
    }

    public String getRelease_time() {
        return release_time;
    }
}
