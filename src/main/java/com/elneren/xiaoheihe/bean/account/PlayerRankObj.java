package com.elneren.xiaoheihe.bean.account;

import com.elneren.basebbs.bean.BBSUserInfoObj;

import java.io.Serializable;

/**
 * A friend: the app account plus its Steam id and state (personastate, gameid come from the
 * Steam player summaries).
 */
public class PlayerRankObj implements Serializable {
    private String is_steam;
    private String steamid;
    private String personastate;
    private String gameid;
    private BBSUserInfoObj ixrilin_info;
    private String avatar;
    private String nickname;

    public String getIs_steam() {
        return is_steam;
    }

    public String getSteamid() {
        return steamid;
    }

    public String getPersonastate() {
        return personastate;
    }

    public void setPersonastate(String personastate) {
        this.personastate = personastate;
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public BBSUserInfoObj getIxrilin_info() {
        return ixrilin_info;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
