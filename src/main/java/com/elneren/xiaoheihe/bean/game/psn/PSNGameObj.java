package com.elneren.xiaoheihe.bean.game.psn;

import java.io.Serializable;

public class PSNGameObj implements Serializable {
    private String appid;
    private String bronze;
    private String end_color;
    private String game_img;
    private String game_name;
    private String gold;
    private String has_platinum;
    private String progress;
    private String psn_cid;
    private String rank_desc;
    private String silver;
    private String start_color;

    public String getBronze() {
        return bronze;
    }

    public String getEnd_color() {
        return end_color;
    }

    public String getGame_img() {
        return game_img;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGold() {
        return gold;
    }

    public String getHas_platinum() {
        return has_platinum;
    }

    public String getProgress() {
        return progress;
    }

    public String getPsn_cid() {
        return psn_cid;
    }

    public String getRank_desc() {
        return rank_desc;
    }

    public String getSilver() {
        return silver;
    }

    public String getStart_color() {
        return start_color;
    }

    public String getAppid() {
        return appid;
    }
}
