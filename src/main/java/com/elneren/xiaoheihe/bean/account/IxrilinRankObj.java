package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;

public class IxrilinRankObj implements Serializable {
    private String steam_info;
    private String steamid_info;

    public String getSteam_info() {
        return steam_info;
    }

    public String getSteamid_info() {
        return steamid_info;
    }

    public void setSteamid_info(String steamid_info) {
        this.steamid_info = steamid_info;
    }
}
