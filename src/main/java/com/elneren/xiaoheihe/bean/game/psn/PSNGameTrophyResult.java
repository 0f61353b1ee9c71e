package com.elneren.xiaoheihe.bean.game.psn;


import java.io.Serializable;
import java.util.List;

public class PSNGameTrophyResult implements Serializable {
    private PSNGameObj game;
    private List<PSNGameTrophyObj> list;

    public PSNGameObj getGame() {
        return game;
    }

    public List<PSNGameTrophyObj> getList() {
        return list;
    }
}
