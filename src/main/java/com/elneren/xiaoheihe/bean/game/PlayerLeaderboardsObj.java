package com.elneren.xiaoheihe.bean.game;

import com.elneren.xiaoheihe.bean.FiltersObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGRatingDistributionObj;

import java.io.Serializable;
import java.util.List;

public class PlayerLeaderboardsObj implements Serializable {
    private List<Object> board;
    private String board_value_desc;
    private String boards;
    private List<FiltersObj> filter;
    private String key1;
    private String key2;
    private String key3;
    private String player_list;
    private List<PUBGRatingDistributionObj> rating_distribution;

    public List<Object> getBoard() {
        return board;
    }

    public void setBoard(List<Object> board) {
        this.board = board;
    }

    public String getBoard_value_desc() {
        return board_value_desc;
    }

    public String getBoards() {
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

    public String getPlayer_list() {
        return player_list;
    }

    public List<PUBGRatingDistributionObj> getRating_distribution() {
        return rating_distribution;
    }
}
