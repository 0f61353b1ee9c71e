package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;
import java.util.List;

public class GameScriptKillStoreDetailObj implements Serializable {
    private String bg_img;
    private String desc;
    private List<GameObj> games;
    private String img_url;
    private String name;

    public String getBg_img() {
        return bg_img;
    }

    public String getDesc() {
        return desc;
    }

    public List<GameObj> getGames() {
        return games;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getName() {
        return name;
    }
}
