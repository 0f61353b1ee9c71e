package com.elneren.xiaoheihe.bean.game.pubg;

import java.io.Serializable;

public class PUBGWeaponMasteryObj implements Serializable {
    private String weapons;

    public String getWeapons() {
        return weapons;
    }
}
