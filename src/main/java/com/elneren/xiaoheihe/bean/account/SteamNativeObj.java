package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;

public class SteamNativeObj implements Serializable {
    private String gameextrainfo;
    private String gameid;
    private String personastate;
    private String steamid;

    public String getGameextrainfo() {
        return gameextrainfo;
    }

    public String getGameid() {
        return gameid;
    }

    public String getPersonastate() {
        return personastate;
    }

    public String getSteamid() {
        return steamid;
    }
}
