package com.elneren.xiaoheihe.bean.game.eclipse;

import com.elneren.xiaoheihe.bean.KeyDescObj;

import java.io.Serializable;
import java.util.List;

public class EclipsePlayerRankObj implements Serializable {
    // Read by the DAC, CoD and CS:GO 5E pages, which use this bean for their player.
    private String steam_id32;
    private String level_img;
    private String level;
    private String credit;
    private String credit_desc;
    private String credit_color;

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

    public String getSteam_id32() {
        return steam_id32;
    }

    public String getLevel_img() {
        return level_img;
    }

    public String getLevel() {
        return level;
    }

    public String getCredit() {
        return credit;
    }

    public String getCredit_desc() {
        return credit_desc;
    }

    public String getCredit_color() {
        return credit_color;
    }
}
