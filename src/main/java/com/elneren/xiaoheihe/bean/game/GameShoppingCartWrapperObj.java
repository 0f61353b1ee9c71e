package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class GameShoppingCartWrapperObj implements Serializable {
    private GameStoreOrderObj cartItem;
    private int itemType;
    private RecommendGameListItemObj recommendGame;
    private int recommendIndex;
    private String title;

    public GameStoreOrderObj getCartItem() {
        return cartItem;
    }

    public void setCartItem(GameStoreOrderObj cartItem) {
        this.cartItem = cartItem;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public RecommendGameListItemObj getRecommendGame() {
        return recommendGame;
    }

    public void setRecommendGame(RecommendGameListItemObj recommendGame) {
        this.recommendGame = recommendGame;
    }

    public int getRecommendIndex() {
        return recommendIndex;
    }

    public void setRecommendIndex(int recommendIndex) {
        this.recommendIndex = recommendIndex;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
