package com.elneren.xiaoheihe.bean.game.nswitch;

import com.elneren.xiaoheihe.bean.game.GameObj;

import java.io.Serializable;
import java.util.List;

public class SwitchGameList implements Serializable {
    private List<GameObj> games;

    public List<GameObj> getGames() {
        return games;
    }
}
