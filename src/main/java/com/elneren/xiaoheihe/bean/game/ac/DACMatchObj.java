package com.elneren.xiaoheihe.bean.game.ac;

import java.io.Serializable;

public class DACMatchObj implements Serializable {
    private String gameId;
    private String level;
    private String level_desc;
    private String player_id;
    private String rank;
    private String state;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getLevel() {
        return level;
    }

    public String getLevel_desc() {
        return level_desc;
    }

    public String getPlayer_id() {
        return player_id;
    }

    public String getRank() {
        return rank;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
