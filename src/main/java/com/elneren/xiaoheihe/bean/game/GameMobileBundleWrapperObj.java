package com.elneren.xiaoheihe.bean.game;

import com.elneren.xiaoheihe.bean.KeyDescObj;

import java.io.Serializable;
import java.util.List;

public class GameMobileBundleWrapperObj implements Serializable {
    private GameMobileBundleObj bundle;
    private List<com.elneren.xiaoheihe.bean.bbs.TopicNavObj> header;
    private int itemType;
    private KeyDescObj title;

    public GameMobileBundleObj getBundle() {
        return bundle;
    }

    public void setBundle(GameMobileBundleObj bundle) {
        this.bundle = bundle;
    }

    public List<com.elneren.xiaoheihe.bean.bbs.TopicNavObj> getHeader() {
        return header;
    }

    public void setHeader(List<com.elneren.xiaoheihe.bean.bbs.TopicNavObj> header) {
        this.header = header;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public KeyDescObj getTitle() {
        return title;
    }

    public void setTitle(KeyDescObj title) {
        this.title = title;
    }
}
