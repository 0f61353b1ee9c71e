package com.elneren.xiaoheihe.bean.game.destiny2;

import com.elneren.xiaoheihe.bean.game.GameTrendObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGDataObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGStatsObj;

import java.io.Serializable;
import java.util.List;

public class Destiny2StatsDetailObj implements Serializable {
    private GameTrendObj match_trend;
    private List<Destiny2MatchObj> matches;
    private List<KeyDescObj> modes;
    private List<PUBGDataObj> overview;
    private List<PUBGStatsObj> stats;

    public GameTrendObj getMatch_trend() {
        return match_trend;
    }

    public List<Destiny2MatchObj> getMatches() {
        return matches;
    }

    public List<KeyDescObj> getModes() {
        return modes;
    }

    public List<PUBGDataObj> getOverview() {
        return overview;
    }

    public List<PUBGStatsObj> getStats() {
        return stats;
    }
}
