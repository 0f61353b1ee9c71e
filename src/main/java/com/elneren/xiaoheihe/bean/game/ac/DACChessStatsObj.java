package com.elneren.xiaoheihe.bean.game.ac;

import java.io.Serializable;

public class DACChessStatsObj implements Serializable {
    private String avg_rank;
    private String match_count;
    private String pick_rate;
    private String win_rate;

    public String getAvg_rank() {
        return avg_rank;
    }

    public String getMatch_count() {
        return match_count;
    }

    public String getPick_rate() {
        return pick_rate;
    }

    public String getWin_rate() {
        return win_rate;
    }
}
