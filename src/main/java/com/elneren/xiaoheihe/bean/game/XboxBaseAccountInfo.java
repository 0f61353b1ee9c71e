package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class XboxBaseAccountInfo implements Serializable {
    private String account_tier_code;
    private String nickname;

    public String getAccount_tier_code() {
        return account_tier_code;
    }

    public String getNickname() {
        return nickname;
    }
}
