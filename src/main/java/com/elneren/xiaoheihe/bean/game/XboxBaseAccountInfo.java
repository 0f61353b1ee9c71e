package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class XboxBaseAccountInfo implements Serializable {
    private String account_tier_code;
    private String nickname;
    private String avatar_url;
    private String update_time;
    private String background_url;

    public String getAccount_tier_code() {
        return account_tier_code;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getBackground_url() {
        return background_url;
    }
}
