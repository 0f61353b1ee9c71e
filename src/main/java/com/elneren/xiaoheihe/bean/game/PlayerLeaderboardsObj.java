package com.elneren.xiaoheihe.bean.game;

import com.elneren.xiaoheihe.bean.FiltersObj;
import com.elneren.xiaoheihe.bean.PlayerInfoObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGRatingDistributionObj;

import java.io.Serializable;
import java.util.List;

public class PlayerLeaderboardsObj implements Serializable {
    private List<PlayerInfoObj> board;
    private String board_value_desc;
    private List<PlayerInfoObj> boards;
    private List<FiltersObj> filter;
    private String key1;
    private String key2;
    private String key3;
    private List<PlayerInfoObj> player_list;
    private List<PUBGRatingDistributionObj> rating_distribution;

    public List<PlayerInfoObj> getBoard() {
        return board;
    }

    public void setBoard(List<PlayerInfoObj> board) {
        this.board = board;
    }

    public String getBoard_value_desc() {
        return board_value_desc;
    }

    public List<PlayerInfoObj> getBoards() {
        return boards;
    }

    public List<FiltersObj> getFilter() {
        return filter;
    }

    public String getKey1() {
        return key1;
    }

    public String getKey2() {
        return key2;
    }

    public String getKey3() {
        return key3;
    }

    public List<PlayerInfoObj> getPlayer_list() {
        return player_list;
    }

    public List<PUBGRatingDistributionObj> getRating_distribution() {
        return rating_distribution;
    }
}
