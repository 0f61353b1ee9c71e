package com.elneren.xiaoheihe.bean.game.pubg;

import com.elneren.xiaoheihe.bean.game.GameTrendObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.game.csgob5.CSGOB5MatchObj;

import java.io.Serializable;
import java.util.List;

public class PUBGStatsDetailObj implements Serializable {
    private GameTrendObj match_trend;
    private List<CSGOB5MatchObj> matches;
    private List<KeyDescObj> modes;
    private List<PUBGDataObj> overview;
    private List<PUBGStatsObj> stats;

    public GameTrendObj getMatch_trend() {
        return match_trend;
    }

    public List<CSGOB5MatchObj> getMatches() {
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
