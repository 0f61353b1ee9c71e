package com.elneren.xiaoheihe.bean;

import com.elneren.xiaoheihe.bean.account.PlayerRankObj;

import java.io.Serializable;
import java.util.List;

/**
 * Steam player summaries; each player carries steamid, personastate and gameid.
 */
public class SteamNativeListObj implements Serializable {
    private List<PlayerRankObj> players;

    public List<PlayerRankObj> getPlayers() {
        return players;
    }
}
