package com.elneren.xiaoheihe.bean.game.csgob5;

import java.io.Serializable;

public class CSGOB5WeaponObj implements Serializable {
    private String name;
    private String kills;
    private String accuracy;

    public String getName() {
        return name;
    }

    public String getKills() {
        return kills;
    }

    public String getAccuracy() {
        return accuracy;
    }
}
