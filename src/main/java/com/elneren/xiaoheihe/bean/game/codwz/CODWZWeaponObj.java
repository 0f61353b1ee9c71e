package com.elneren.xiaoheihe.bean.game.codwz;

import java.io.Serializable;

public class CODWZWeaponObj implements Serializable {
    private String accuracy;
    private String death;
    private String hd_rate;
    private String headshot;
    private String hit;
    private String kd;
    private String kill;
    private String name;
    private String percentage;
    private String shot;

    public String getAccuracy() {
        return accuracy;
    }

    public String getDeath() {
        return death;
    }

    public String getHd_rate() {
        return hd_rate;
    }

    public String getHeadshot() {
        return headshot;
    }

    public String getHit() {
        return hit;
    }

    public String getKd() {
        return kd;
    }

    public String getKill() {
        return kill;
    }

    public String getName() {
        return name;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getShot() {
        return shot;
    }
}
