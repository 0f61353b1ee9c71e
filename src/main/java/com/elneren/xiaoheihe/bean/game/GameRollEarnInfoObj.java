package com.elneren.xiaoheihe.bean.game;

import com.elneren.basebbs.bean.BBSUserInfoObj;

import java.io.Serializable;
import java.util.List;

public class GameRollEarnInfoObj implements Serializable {
    private String game_count;
    private String total_price;
    private BBSUserInfoObj user_info;
    private List<GameObj> win_items;

    public String getGame_count() {
        return game_count;
    }

    public String getTotal_price() {
        return total_price;
    }

    public BBSUserInfoObj getUser_info() {
        return user_info;
    }

    public List<GameObj> getWin_items() {
        return win_items;
    }
}
