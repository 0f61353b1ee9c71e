package com.elneren.xiaoheihe.bean.game;

import com.elneren.basebbs.bean.BBSUserInfoObj;

import java.io.Serializable;
import java.util.List;

public class GameRollRoomObj implements Serializable {
    private String create_time;
    private List<GameRollEarnInfoObj> earn_info;
    private String game_count;
    private String get_prize_user_num;
    private boolean has_pwd;
    private BBSUserInfoObj host_user_info;
    private String in_room;
    private String join_user_count;
    private List<BBSUserInfoObj> join_users;
    private GameRollEarnInfoObj my_prize;
    private String need_coin;
    private String over;
    private List<GameObj> roll_items;
    private String roll_time_desc;
    private String room_desc;
    private String room_id;
    private String total_price;
    private String win_prize;

    public String getCreate_time() {
        return create_time;
    }

    public List<GameRollEarnInfoObj> getEarn_info() {
        return earn_info;
    }

    public String getGame_count() {
        return game_count;
    }

    public String getGet_prize_user_num() {
        return get_prize_user_num;
    }

    public boolean isHas_pwd() {
        return has_pwd;
    }

    public BBSUserInfoObj getHost_user_info() {
        return host_user_info;
    }

    public String getIn_room() {
        return in_room;
    }

    public void setIn_room(String in_room) {
        this.in_room = in_room;
    }

    public String getJoin_user_count() {
        return join_user_count;
    }

    public List<BBSUserInfoObj> getJoin_users() {
        return join_users;
    }

    public GameRollEarnInfoObj getMy_prize() {
        return my_prize;
    }

    public String getNeed_coin() {
        return need_coin;
    }

    public String getOver() {
        return over;
    }

    public List<GameObj> getRoll_items() {
        return roll_items;
    }

    public String getRoll_time_desc() {
        return roll_time_desc;
    }

    public String getRoom_desc() {
        return room_desc;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getWin_prize() {
        return win_prize;
    }
}
