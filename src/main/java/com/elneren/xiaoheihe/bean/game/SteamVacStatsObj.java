package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

/** A Steam account's VAC ban record. */
public class SteamVacStatsObj implements Serializable {
    private String NumberOfVACBans;
    private String DaysSinceLastBan;

    public String getNumberOfVACBans() {
        return NumberOfVACBans;
    }

    public String getDaysSinceLastBan() {
        return DaysSinceLastBan;
    }
}
