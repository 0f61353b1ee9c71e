package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class RecommendGameWrapperObj implements Serializable {
    private int itemType;
    private AllRecommendGameCategoryObj recommendCategory;
    private RecommendGameListItemObj recommendGame;
    private int recommendIndex;
    private String title;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public AllRecommendGameCategoryObj getRecommendCategory() {
        return recommendCategory;
    }

    public void setRecommendCategory(AllRecommendGameCategoryObj recommendCategory) {
        this.recommendCategory = recommendCategory;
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
