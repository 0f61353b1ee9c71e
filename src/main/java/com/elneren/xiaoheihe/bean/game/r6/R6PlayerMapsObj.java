package com.elneren.xiaoheihe.bean.game.r6;

import java.io.Serializable;
import java.util.ArrayList;

public class R6PlayerMapsObj implements Serializable {
    private ArrayList<R6PlayerMapDataObj> all;
    private ArrayList<R6PlayerMapDataObj> attacker;
    private ArrayList<R6PlayerMapDataObj> defender;

    public ArrayList<R6PlayerMapDataObj> getAll() {
        return all;
    }

    public ArrayList<R6PlayerMapDataObj> getAttacker() {
        return attacker;
    }

    public ArrayList<R6PlayerMapDataObj> getDefender() {
        return defender;
    }
}
