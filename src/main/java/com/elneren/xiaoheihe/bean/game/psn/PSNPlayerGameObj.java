package com.elneren.xiaoheihe.bean.game.psn;

import java.io.Serializable;
import java.util.List;

public class PSNPlayerGameObj implements Serializable {
    private String game_count;
    private List<PSNGameObj> games;

    public String getGame_count() {
        return game_count;
    }

    public List<PSNGameObj> getGames() {
        return games;
    }
}
