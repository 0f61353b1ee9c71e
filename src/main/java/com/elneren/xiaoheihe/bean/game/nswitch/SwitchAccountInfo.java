package com.elneren.xiaoheihe.bean.game.nswitch;

import com.elneren.xiaoheihe.bean.game.GameObj;

import java.io.Serializable;
import java.util.List;

public class SwitchAccountInfo implements Serializable {
    private String avatar;
    private String friend_code;
    private List<SwitchFriendInfo> friends;
    private List<GameObj> games;
    private String games_total;
    private String friends_total;
    private String ixrilin_id;
    private String nickname;

    public String getAvatar() {
        return avatar;
    }

    public String getFriend_code() {
        return friend_code;
    }

    public List<SwitchFriendInfo> getFriends() {
        return friends;
    }

    public List<GameObj> getGames() {
        return games;
    }

    public String getFriends_total() {
        return friends_total;
    }

    public String getGames_total() {
        return games_total;
    }

    public void setGames_total(String games_total) {
        this.games_total = games_total;
    }

    public String getIxrilin_id() {
        return ixrilin_id;
    }

    public String getNickname() {
        return nickname;
    }
}
