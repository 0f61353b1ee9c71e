package com.elneren.xiaoheihe.bean.news;

import com.elneren.xiaoheihe.bean.game.GameObj;

import java.io.Serializable;

public class FeedsContentGameObj extends FeedsContentBaseObj {
    private GameObj game;

    public GameObj getGame() {
        return game;
    }
    private String overlay_color;

    public String getOverlay_color() {
        return overlay_color;
    }
}
