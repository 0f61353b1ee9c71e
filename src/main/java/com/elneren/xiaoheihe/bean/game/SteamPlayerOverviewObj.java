package com.elneren.xiaoheihe.bean.game;

import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.bean.account.SteamIdInfoObj;

import java.io.Serializable;

public class SteamPlayerOverviewObj implements Serializable {
    private ActivityObj activity;
    private String friend_via_ixrilin_invite_url;
    private boolean is_my_steam_friend;
    private SteamIdInfoObj steam_id_info;
    private String update_desc;
    private String update_state;
    private SteamVacStatsObj vac_stats;

    public ActivityObj getActivity() {
        return activity;
    }

    public String getFriend_via_ixrilin_invite_url() {
        return friend_via_ixrilin_invite_url;
    }

    public boolean isIs_my_steam_friend() {
        return is_my_steam_friend;
    }

    public SteamIdInfoObj getSteam_id_info() {
        return steam_id_info;
    }

    public String getUpdate_desc() {
        return update_desc;
    }

    public String getUpdate_state() {
        return update_state;
    }

    public SteamVacStatsObj getVac_stats() {
        return vac_stats;
    }
}
