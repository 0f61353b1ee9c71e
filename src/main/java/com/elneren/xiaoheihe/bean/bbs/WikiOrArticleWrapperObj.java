package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class WikiOrArticleWrapperObj implements Serializable {
    private Object article;
    private int itemType;
    private Object title;
    private String wiki;

    public Object getArticle() {
        return article;
    }

    public void setArticle(Object article) {
        this.article = article;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public Object getTitle() {
        return title;
    }

    public String getWiki() {
        return wiki;
    }
}
