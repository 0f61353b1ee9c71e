package com.elneren.xiaoheihe.bean.game;

import com.elneren.xiaoheihe.bean.account.AchieveObj;
import com.elneren.xiaoheihe.bean.account.IxrilinRankObj;
import com.elneren.xiaoheihe.bean.account.SteamIdInfoObj;
import com.elneren.xiaoheihe.bean.mall.MallGameInfoObj;

import java.io.Serializable;
import java.util.List;

public class GamePlayStatObj implements Serializable {
    private List<AchieveObj> achieve_list;
    private String achieved_count;
    private int achivement_count;
    private String badge_detail;
    private MallGameInfoObj game_info;
    private String inventory_count;
    private String inventory_list;
    private int is_owner;
    private List<IxrilinRankObj> ixrilin_rank;
    private List<GameMonthlyPlayerInfoObj> monthly_player;
    private SteamIdInfoObj steam_id_info;
    private GameUserNumObj user_num;
    private IxrilinRankObj user_rank;

    public List<AchieveObj> getAchieve_list() {
        return achieve_list;
    }

    public String getAchieved_count() {
        return achieved_count;
    }

    public int getAchivement_count() {
        return achivement_count;
    }

    public String getBadge_detail() {
        return badge_detail;
    }

    public MallGameInfoObj getGame_info() {
        return game_info;
    }

    public String getInventory_count() {
        return inventory_count;
    }

    public String getInventory_list() {
        return inventory_list;
    }

    public int getIs_owner() {
        return is_owner;
    }

    public List<IxrilinRankObj> getIxrilin_rank() {
        return ixrilin_rank;
    }

    public List<GameMonthlyPlayerInfoObj> getMonthly_player() {
        return monthly_player;
    }

    public SteamIdInfoObj getSteam_id_info() {
        return steam_id_info;
    }

    public GameUserNumObj getUser_num() {
        return user_num;
    }

    public IxrilinRankObj getUser_rank() {
        return user_rank;
    }
}
