/*
 * Row holder that tags an entry as a game (0) or a developer (1) and keeps the matching object.
 * Nothing here stops both payload fields from being set, or stops itemType from disagreeing with
 * the field that is filled.
 */
package com.elneren.xiaoheihe.bean.game;

public class GameWrapperObj {
    public static final int ITEM_TYPE_GAME = 0;
    public static final int ITEM_TYPE_DEVELOPER = 1;

    private int itemType;
    private GameObj game;
    private GameDeveloperObj developer;

    public GameDeveloperObj getDeveloper() {
        return developer;
    }

    public GameObj getGame() {
        return game;
    }

    public int getItemType() {
        return itemType;
    }

    public void setDeveloper(GameDeveloperObj developer) {
        this.developer = developer;
    }

    public void setGame(GameObj game) {
        this.game = game;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
