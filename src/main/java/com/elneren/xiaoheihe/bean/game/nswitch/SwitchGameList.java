package com.elneren.xiaoheihe.bean.game.nswitch;

import com.elneren.xiaoheihe.bean.recommend.GeneralGameObj;

import java.io.Serializable;
import java.util.List;

public class SwitchGameList implements Serializable {
    private List<GeneralGameObj> games;

    public List<GeneralGameObj> getGames() {
        return games;
    }
}
