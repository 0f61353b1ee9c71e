package com.elneren.xiaoheihe.bean.account;

import com.elneren.xiaoheihe.bean.game.GameObj;

import java.io.Serializable;
import java.util.List;

public class MyGameListObj implements Serializable {
    private List<GameObj> game_list;

    public List<GameObj> getGame_list() {
        return game_list;
    }
}
