package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;

public class IxrilinRankObj implements Serializable {
    private SteamIdInfoObj steam_info;
    private SteamIdInfoObj steamid_info;

    public SteamIdInfoObj getSteam_info() {
        return steam_info;
    }

    public SteamIdInfoObj getSteamid_info() {
        return steamid_info;
    }

    public void setSteamid_info(SteamIdInfoObj steamid_info) {
        this.steamid_info = steamid_info;
    }
}
