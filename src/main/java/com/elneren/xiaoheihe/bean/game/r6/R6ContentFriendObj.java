package com.elneren.xiaoheihe.bean.game.r6;

import com.elneren.xiaoheihe.bean.account.PlayerRankObj;

import java.io.Serializable;

public class R6ContentFriendObj extends R6ContentBaseObj implements Serializable {
    private String avatar;

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    /** This friend as a ranking row (name and avatar). */
    public PlayerRankObj toPlayerRank() {
        PlayerRankObj rank = new PlayerRankObj();
        rank.setNickname(name);
        rank.setAvatar(avatar);
        return rank;
    }
}
