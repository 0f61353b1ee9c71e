package com.elneren.xiaoheihe.bean.game.r6;

import java.io.Serializable;

public class R6PlayerOperatorDataObj implements Serializable {
    private String ace;
    private String category;
    private String d;
    private String d_per_round;
    private String detail_url;
    private String icon;
    private String k;
    private String k_per_round;
    private String kd;
    private String mmr;
    private String multikill_ratio;
    private String name;
    private String rank;
    private String rounds_played;
    private String rounds_survived;
    private String timeplayed;
    private String timeplayed_v;
    private String win_rate;

    public String getAce() {
        return ace;
    }

    public String getCategory() {
        return category;
    }

    public String getD() {
        return d;
    }

    public String getD_per_round() {
        return d_per_round;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public String getIcon() {
        return icon;
    }

    public String getK() {
        return k;
    }

    public String getK_per_round() {
        return k_per_round;
    }

    public String getKd() {
        return kd;
    }

    public String getMmr() {
        return mmr;
    }

    public String getMultikill_ratio() {
        return multikill_ratio;
    }

    public String getName() {
        return name;
    }

    public String getRank() {
        return rank;
    }

    public String getRounds_played() {
        return rounds_played;
    }

    public String getRounds_survived() {
        return rounds_survived;
    }

    public String getTimeplayed() {
        return timeplayed;
    }

    public String getTimeplayed_v() {
        return timeplayed_v;
    }

    public String getWin_rate() {
        return win_rate;
    }
}
