package com.elneren.xiaoheihe.bean;

import com.elneren.xiaoheihe.bean.game.eclipse.EclipsePlayerRankObj;

import java.io.Serializable;

public class PlayerInfoObj implements Serializable {
    private String account_id;
    private String avatar;
    private String avatar_btn_state;
    private String avatar_desc;
    private String update_desc;
    private String level;
    private String best_rating_region_desc;
    private boolean checked;
    private String id;
    private String level_desc;
    private String level_img;
    private String name;
    private String nickname;
    private String player_id;
    private EclipsePlayerRankObj player_info;
    private String portraitAvatar;
    private String rank;
    private String rating_img;
    private String value;
    private String value1;
    private String value2;
    private String value3;

    public String getAccount_id() {
        return account_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatar_btn_state() {
        return avatar_btn_state;
    }

    public String getBest_rating_region_desc() {
        return best_rating_region_desc;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getId() {
        return id;
    }

    public String getLevel_desc() {
        return level_desc;
    }

    public String getLevel_img() {
        return level_img;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPlayer_id() {
        return player_id;
    }

    public EclipsePlayerRankObj getPlayer_info() {
        return player_info;
    }

    public String getPortraitAvatar() {
        return portraitAvatar;
    }

    public String getRank() {
        return rank;
    }

    public String getRating_img() {
        return rating_img;
    }

    public String getValue() {
        return value;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }

    public String getValue3() {
        return value3;
    }

    public String getAvatar_desc() {
        return avatar_desc;
    }

    public String getUpdate_desc() {
        return update_desc;
    }

    public String getLevel() {
        return level;
    }
}
