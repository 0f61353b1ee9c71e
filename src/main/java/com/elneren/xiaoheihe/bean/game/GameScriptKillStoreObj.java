package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class GameScriptKillStoreObj implements Serializable {
    private String address;
    private String count;
    private String dvpid;
    private String images;
    private String name;

    public String getAddress() {
        return address;
    }

    public String getCount() {
        return count;
    }

    public String getDvpid() {
        return dvpid;
    }

    public String getImages() {
        return images;
    }

    public String getName() {
        return name;
    }
}
