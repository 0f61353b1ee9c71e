package com.elneren.xiaoheihe.bean.game;

import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.bean.account.SteamIdInfoObj;

import com.elneren.xiaoheihe.bean.account.GameOverviewObj;

import java.io.Serializable;
import java.util.List;

public class SteamPlayerOverviewObj implements Serializable {
    private ActivityObj activity;
    private String friend_via_ixrilin_invite_url;
    private boolean is_my_steam_friend;
    private SteamIdInfoObj steam_id_info;
    private String update_desc;
    private String update_state;
    private SteamVacStatsObj vac_stats;
    /** The value grid (games, play time, value ...) and the counts of the game, inventory, achievement and badge cards. */
    private List<GameOverviewObj> steam_value;
    private String game_count;
    private String inventory_value;
    private String achievement_count;
    private String badge_count;

    public List<GameOverviewObj> getSteam_value() {
        return steam_value;
    }

    public String getGame_count() {
        return game_count;
    }

    public String getInventory_value() {
        return inventory_value;
    }

    public String getAchievement_count() {
        return achievement_count;
    }

    public String getBadge_count() {
        return badge_count;
    }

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
