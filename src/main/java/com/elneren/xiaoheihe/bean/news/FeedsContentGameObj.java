package com.elneren.xiaoheihe.bean.news;

import com.elneren.xiaoheihe.bean.game.GameObj;

import java.io.Serializable;

public class FeedsContentGameObj implements Serializable {
    private GameObj game;

    public GameObj getGame() {
        return game;
    }
}
