package com.elneren.xiaoheihe.bean.game.pubg;

import java.util.List;
import java.io.Serializable;

public class PUBGWeaponMasteryObj implements Serializable {
    private List<PUBGWeaponObj> weapons;

    public List<PUBGWeaponObj> getWeapons() {
        return weapons;
    }
}
