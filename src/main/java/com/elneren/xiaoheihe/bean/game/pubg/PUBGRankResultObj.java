package com.elneren.xiaoheihe.bean.game.pubg;

import com.elneren.xiaoheihe.bean.FiltersObj;
import com.elneren.xiaoheihe.bean.account.PlayerRankObj;

import java.io.Serializable;
import java.util.List;

public class PUBGRankResultObj implements Serializable {
    private List<PlayerRankObj> board;
    private List<FiltersObj> filter;
    private PlayerRankObj user_rank;

    public List<PlayerRankObj> getBoard() {
        return board;
    }

    public List<FiltersObj> getFilter() {
        return filter;
    }

    public PlayerRankObj getUser_rank() {
        return user_rank;
    }
}
