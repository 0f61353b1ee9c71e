package com.elneren.xiaoheihe.bean.game.r6;

import java.io.Serializable;

public class R6PlayerWeaponDataObj implements Serializable {
    private String typeId;
    private String icon;
    private String headshotCount;
    private String kills;
    private String roundsPlayed;
    private String roundsWon;
    private String roundsWonRatio;
    private String roundsWithAKillRatio;
    private String roundsWithMultiKillRatio;
    private String headshotRatio;
    private String name;

    public String getHeadshotRatio() {
        return headshotRatio;
    }

    public String getName() {
        return name;
    }

    public String getRoundsWithMultiKillRatio() {
        return roundsWithMultiKillRatio;
    }

    public String getRoundsWithAKillRatio() {
        return roundsWithAKillRatio;
    }

    public String getRoundsWonRatio() {
        return roundsWonRatio;
    }

    public String getRoundsWon() {
        return roundsWon;
    }

    public String getRoundsPlayed() {
        return roundsPlayed;
    }

    public String getKills() {
        return kills;
    }

    public String getHeadshotCount() {
        return headshotCount;
    }

    public String getIcon() {
        return icon;
    }

    public String getTypeId() {
        return typeId;
    }
}
