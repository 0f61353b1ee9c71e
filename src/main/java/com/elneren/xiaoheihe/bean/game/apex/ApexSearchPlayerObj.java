package com.elneren.xiaoheihe.bean.game.apex;

import java.io.Serializable;

public class ApexSearchPlayerObj implements Serializable {
    private String avatar;
    private String games_played;
    private String id;
    private String nickname;

    public String getAvatar() {
        return avatar;
    }

    public String getGames_played() {
        return games_played;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }
}
