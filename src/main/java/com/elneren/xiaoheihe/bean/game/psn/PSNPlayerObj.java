package com.elneren.xiaoheihe.bean.game.psn;

import java.io.Serializable;

public class PSNPlayerObj implements Serializable {
    private String avatar;
    private String avatar_btn_state;
    private String avatar_desc;
    private String is_open;
    private String level;
    private String nickname;
    private String progress;
    private String rank_desc;
    private String update_desc;

    public String getAvatar() {
        return avatar;
    }

    public String getAvatar_btn_state() {
        return avatar_btn_state;
    }

    public String getAvatar_desc() {
        return avatar_desc;
    }

    public String getIs_open() {
        return is_open;
    }

    public String getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProgress() {
        return progress;
    }

    public String getRank_desc() {
        return rank_desc;
    }

    public String getUpdate_desc() {
        return update_desc;
    }
}
