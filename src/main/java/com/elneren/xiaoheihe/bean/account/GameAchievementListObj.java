package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;
import java.util.List;

public class GameAchievementListObj implements Serializable {
    private List<GameAchievementObj> games;
    private StatsObj stats;

    public List<GameAchievementObj> getGames() {
        return games;
    }

    public StatsObj getStats() {
        return stats;
    }
}
