package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class GameReleaseScheduleObj implements Serializable {
    private GameObj game;
    private String itemType;
    private GameReleaseTimeObj time;

    public GameObj getGame() {
        return game;
    }

    public void setGame(GameObj game) {
        this.game = game;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public GameReleaseTimeObj getTime() {
        return time;
    }

    public void setTime(GameReleaseTimeObj time) {
        this.time = time;
    }
}
