package com.elneren.xiaoheihe.bean.game.r6;

import java.io.Serializable;

public class R6PlayerMapsObj implements Serializable {
    private String all;
    private String attacker;
    private String defender;

    public String getAll() {
        return all;
    }

    public String getAttacker() {
        return attacker;
    }

    public String getDefender() {
        return defender;
    }
}
