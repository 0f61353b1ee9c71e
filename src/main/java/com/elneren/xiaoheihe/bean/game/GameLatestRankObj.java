package com.elneren.xiaoheihe.bean.game;

import com.elneren.xiaoheihe.bean.KeyDescObj;

import java.io.Serializable;
import java.util.List;

/** The latest matches of a player with their average rank (and summary figures). */
public class GameLatestRankObj<T> implements Serializable {
    private String avg_rank;
    private List<T> match_list;
    private List<KeyDescObj> stats;

    public String getAvg_rank() {
        return avg_rank;
    }

    public List<T> getMatch_list() {
        return match_list;
    }

    public List<KeyDescObj> getStats() {
        return stats;
    }
}
