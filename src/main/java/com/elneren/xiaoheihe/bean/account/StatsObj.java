package com.elneren.xiaoheihe.bean.account;

import com.elneren.xiaoheihe.bean.game.pubg.PUBGGameModeObj;

import java.io.Serializable;
import java.util.List;

public class StatsObj implements Serializable {
    private String achieved_count;
    private String achieved_percent;
    private String achieved_point;
    private String achieved_rank;
    private List<PUBGGameModeObj> modes;
    private int total_count;

    public String getAchieved_count() {
        return achieved_count;
    }

    public String getAchieved_percent() {
        return achieved_percent;
    }

    public String getAchieved_point() {
        return achieved_point;
    }

    public String getAchieved_rank() {
        return achieved_rank;
    }

    public List<PUBGGameModeObj> getModes() {
        return modes;
    }

    public int getTotal_count() {
        return total_count;
    }
}
