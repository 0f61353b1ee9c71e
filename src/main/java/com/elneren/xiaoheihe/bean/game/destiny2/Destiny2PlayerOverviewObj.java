package com.elneren.xiaoheihe.bean.game.destiny2;

import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.bean.game.apex.ApexContentMenuObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGStatsObj;

import java.io.Serializable;
import java.util.List;

public class Destiny2PlayerOverviewObj implements Serializable {
    private ActivityObj activity;
    private List<Destiny2GuardianObj> guardian;
    private List<Destiny2MatchObj> match;
    private List<ApexContentMenuObj> menu;
    private String message;
    private String message_time;
    private List<com.elneren.xiaoheihe.bean.game.pubg.PUBGGameModeObj> modes;
    private List<KeyDescObj> play_mode;
    private com.elneren.xiaoheihe.bean.PlayerInfoObj player;
    private List<com.elneren.xiaoheihe.bean.game.r6.R6GameQueuesObj> stats;

    public ActivityObj getActivity() {
        return activity;
    }

    public List<Destiny2GuardianObj> getGuardian() {
        return guardian;
    }

    public List<Destiny2MatchObj> getMatch() {
        return match;
    }

    public List<ApexContentMenuObj> getMenu() {
        return menu;
    }

    public String getMessage() {
        return message;
    }

    public String getMessage_time() {
        return message_time;
    }

    public List<com.elneren.xiaoheihe.bean.game.pubg.PUBGGameModeObj> getModes() {
        return modes;
    }

    public List<KeyDescObj> getPlay_mode() {
        return play_mode;
    }

    public com.elneren.xiaoheihe.bean.PlayerInfoObj getPlayer() {
        return player;
    }

    public List<com.elneren.xiaoheihe.bean.game.r6.R6GameQueuesObj> getStats() {
        return stats;
    }
}
