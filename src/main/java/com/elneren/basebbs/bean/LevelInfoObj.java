package com.elneren.basebbs.bean;

import java.io.Serializable;

public class LevelInfoObj implements Serializable {
    private String coin;
    private String exp;
    private String level;
    private String max_exp;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getExp() {
        return exp;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMax_exp() {
        return max_exp;
    }
}
