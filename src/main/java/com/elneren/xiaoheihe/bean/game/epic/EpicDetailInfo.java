package com.elneren.xiaoheihe.bean.game.epic;

import com.elneren.xiaoheihe.bean.game.GameObj;

import java.io.Serializable;
import java.util.List;

public class EpicDetailInfo implements Serializable {
    private java.util.List<com.elneren.xiaoheihe.bean.account.GameOverviewObj> epic_game_overview;
    private String epic_id;
    private String epic_notice;
    private EpicFriendInfoWrapper friends;
    private String game_num;
    private String game_prize_distribute;
    private String game_time_distribute;
    private List<GameObj> games;
    private String head_color;
    private String head_image;
    private String last_update_time;
    private String name;
    private String state;

    public java.util.List<com.elneren.xiaoheihe.bean.account.GameOverviewObj> getEpic_game_overview() {
        return epic_game_overview;
    }

    public String getEpic_id() {
        return epic_id;
    }

    public String getEpic_notice() {
        return epic_notice;
    }

    public EpicFriendInfoWrapper getFriends() {
        return friends;
    }

    public String getGame_num() {
        return game_num;
    }

    public String getGame_prize_distribute() {
        return game_prize_distribute;
    }

    public String getGame_time_distribute() {
        return game_time_distribute;
    }

    public List<GameObj> getGames() {
        return games;
    }

    public String getHead_color() {
        return head_color;
    }

    public String getHead_image() {
        return head_image;
    }

    public String getLast_update_time() {
        return last_update_time;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }
}
