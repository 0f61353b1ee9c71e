package com.elneren.xiaoheihe.bean.game.eclipse;

import com.elneren.xiaoheihe.bean.KeyDescObj;

import java.io.Serializable;
import java.util.List;

public class EclipsePlayerRankObj implements Serializable {
    private String account_id;
    private String avatar;
    private List<KeyDescObj> badges;
    private String banned;
    private String is_vip;
    private String nickname;
    private String server;
    private String steam_nickname;
    private String steamid;
    private String update_time;

    public String getAccount_id() {
        return account_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public List<KeyDescObj> getBadges() {
        return badges;
    }

    public String getBanned() {
        return banned;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getNickname() {
        return nickname;
    }

    public String getServer() {
        return server;
    }

    public String getSteam_nickname() {
        return steam_nickname;
    }

    public String getSteamid() {
        return steamid;
    }

    public String getUpdate_time() {
        return update_time;
    }
}
