package com.elneren.xiaoheihe.bean;

import com.elneren.xiaoheihe.bean.account.SteamNativeObj;

import java.io.Serializable;
import java.util.List;

/**
 * Steam player summaries; each player carries steamid, personastate and gameid.
 */
public class SteamNativeListObj implements Serializable {
    private List<SteamNativeObj> players;

    public List<SteamNativeObj> getPlayers() {
        return players;
    }
}
