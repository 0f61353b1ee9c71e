package com.elneren.xiaoheihe.bean.game.xbox;

import com.elneren.basebbs.bean.BBSUserInfoObj;

import java.io.Serializable;

public class XboxFriendInfo implements Serializable {
    private String avatar_url;
    private BBSUserInfoObj bind_ixrilin_info;
    private boolean has_ixrilin;
    private String nickname;
    private boolean is_myself;
    private String rank;
    private String onlineStateCode;
    private String onlineStateStr;
    private Object total_gamer_score;
    private String xuid;

    public String getAvatar_url() {
        return avatar_url;
    }

    public BBSUserInfoObj getBind_ixrilin_info() {
        return bind_ixrilin_info;
    }

    public boolean getHas_ixrilin() {
        return has_ixrilin;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOnlineStateCode() {
        return onlineStateCode;
    }

    public void setOnlineStateCode(String onlineStateCode) {
        this.onlineStateCode = onlineStateCode;
    }

    public String getOnlineStateStr() {
        return onlineStateStr;
    }

    public void setOnlineStateStr(String onlineStateStr) {
        this.onlineStateStr = onlineStateStr;
    }

    public Object getTotal_gamer_score() {
        return total_gamer_score;
    }

    public String getXuid() {
        return xuid;
    }

    public boolean isMyself() {
        return is_myself;
    }

    public String getRank() {
        return rank;
    }
}
