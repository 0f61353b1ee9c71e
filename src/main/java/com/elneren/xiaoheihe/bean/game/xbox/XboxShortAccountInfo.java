package com.elneren.xiaoheihe.bean.game.xbox;

import com.elneren.xiaoheihe.bean.game.pubg.PUBGStatsObj;

import java.io.Serializable;
import java.util.List;

public class XboxShortAccountInfo implements Serializable {
    private String avatar_url;
    private String background_url;
    private XboxFriendInfoWrapper friends;
    private String nickname;
    private List<PUBGStatsObj> stats;
    private String xuid;

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getBackground_url() {
        return background_url;
    }

    public XboxFriendInfoWrapper getFriends() {
        return friends;
    }

    public String getNickname() {
        return nickname;
    }

    public List<PUBGStatsObj> getStats() {
        return stats;
    }

    public String getXuid() {
        return xuid;
    }
}
