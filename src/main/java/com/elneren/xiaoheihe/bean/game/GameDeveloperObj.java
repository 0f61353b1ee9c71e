package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class GameDeveloperObj implements Serializable {
    private String desc;
    private String dvpid;
    private String game_desc;
    private String img_url;
    private String name;
    private String is_follow;
    private java.util.List<GameObj> games;

    public String getDesc() {
        return desc;
    }

    public String getDvpid() {
        return dvpid;
    }

    public String getGame_desc() {
        return game_desc;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getName() {
        return name;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public java.util.List<GameObj> getGames() {
        return games;
    }
}
