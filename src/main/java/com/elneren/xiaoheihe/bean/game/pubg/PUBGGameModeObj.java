package com.elneren.xiaoheihe.bean.game.pubg;

import java.io.Serializable;

public class PUBGGameModeObj implements Serializable {
    private String mode;
    private String season;

    public String getMode() {
        return mode;
    }

    public String getSeason() {
        return season;
    }
}
