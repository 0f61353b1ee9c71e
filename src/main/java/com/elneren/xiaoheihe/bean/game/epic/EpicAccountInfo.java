package com.elneren.xiaoheihe.bean.game.epic;

import com.elneren.xiaoheihe.bean.game.pubg.PUBGStatsObj;

import java.io.Serializable;
import java.util.List;

public class EpicAccountInfo implements Serializable {
    private String background_url;
    private EpicFriendInfoWrapper friends;
    private String head_color;
    private String nickname;
    private List<PUBGStatsObj> stats;

    public String getBackground_url() {
        return background_url;
    }

    public EpicFriendInfoWrapper getFriends() {
        return friends;
    }

    public String getHead_color() {
        return head_color;
    }

    public String getNickname() {
        return nickname;
    }

    public List<PUBGStatsObj> getStats() {
        return stats;
    }
}
