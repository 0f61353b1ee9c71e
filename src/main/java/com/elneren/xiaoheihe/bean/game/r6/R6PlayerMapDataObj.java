package com.elneren.xiaoheihe.bean.game.r6;

import java.io.Serializable;

public class R6PlayerMapDataObj implements Serializable {
    private String mapImg;
    private String kd;
    private String roundsPlayed;
    private String roundsWon;
    private String timePlayed;
    private String kostRatio;
    private String roundsWithOpeningDeath;
    private String roundsWithOpeningKill;
    private String mapName;
    private String wonRatio;

    public String getMapName() {
        return mapName;
    }

    public String getWonRatio() {
        return wonRatio;
    }

    public String getRoundsWithOpeningKill() {
        return roundsWithOpeningKill;
    }

    public String getRoundsWithOpeningDeath() {
        return roundsWithOpeningDeath;
    }

    public String getKostRatio() {
        return kostRatio;
    }

    public String getTimePlayed() {
        return timePlayed;
    }

    public String getRoundsWon() {
        return roundsWon;
    }

    public String getRoundsPlayed() {
        return roundsPlayed;
    }

    public String getKd() {
        return kd;
    }

    public String getMapImg() {
        return mapImg;
    }
}
