package com.elneren.xiaoheihe.bean.game.r6;

import java.io.Serializable;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import java.util.List;
import java.util.ArrayList;

public class R6PlayerAllWeaponsObj implements Serializable {
    private List<KeyDescObj> filter;
    private ArrayList<R6ContentWeaponObj> infoByClass;
    private R6PlayerWeaponsObj infoDetail;

    public List<KeyDescObj> getFilter() {
        return filter;
    }

    public ArrayList<R6ContentWeaponObj> getInfoByClass() {
        return infoByClass;
    }

    public R6PlayerWeaponsObj getInfoDetail() {
        return infoDetail;
    }
}
