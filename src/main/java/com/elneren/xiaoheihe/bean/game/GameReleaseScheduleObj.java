package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class GameReleaseScheduleObj implements Serializable {
    /** Row kinds of the release schedule: a day's header or a game (the list compares them by reference). */
    public static final String ITEM_TYPE_SECTION = "section";
    public static final String ITEM_TYPE_ITEM = "item";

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
