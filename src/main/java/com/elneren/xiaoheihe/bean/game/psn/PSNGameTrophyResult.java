package com.elneren.xiaoheihe.bean.game.psn;

import com.elneren.xiaoheihe.bean.game.GameObj;

import java.io.Serializable;
import java.util.List;

public class PSNGameTrophyResult implements Serializable {
    private GameObj game;
    private List<PSNGameTrophyObj> list;

    public GameObj getGame() {
        return game;
    }

    public List<PSNGameTrophyObj> getList() {
        return list;
    }
}
