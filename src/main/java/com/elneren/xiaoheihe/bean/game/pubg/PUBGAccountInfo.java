package com.elneren.xiaoheihe.bean.game.pubg;

import com.elneren.xiaoheihe.bean.PlayerInfoObj;

import java.io.Serializable;

public class PUBGAccountInfo implements Serializable {
    private String match_count;
    private String match_count_desc;
    private String max_rating_desc;
    private PlayerInfoObj player_info;
    private String rating;
    private String rating_desc;
    private String rating_img;
    private String rating_rank;
    private String rating_rank_desc;

    public String getMatch_count() {
        return match_count;
    }

    public String getMatch_count_desc() {
        return match_count_desc;
    }

    public String getMax_rating_desc() {
        return max_rating_desc;
    }

    public PlayerInfoObj getPlayer_info() {
        return player_info;
    }

    public String getRating() {
        return rating;
    }

    public String getRating_desc() {
        return rating_desc;
    }

    public String getRating_img() {
        return rating_img;
    }

    public String getRating_rank() {
        return rating_rank;
    }

    public String getRating_rank_desc() {
        return rating_rank_desc;
    }
}
