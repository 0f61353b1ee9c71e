/*
 * Holds one PUBG player leaderboard payload: a value description, the ranked player entries, the
 * filters and a rating distribution. Each of these is exposed through a plain getter and setter
 * with no checks.
 */
package com.elneren.xiaoheihe.bean.game.pubg;

import com.elneren.xiaoheihe.bean.FiltersObj;
import com.elneren.xiaoheihe.bean.PlayerInfoObj;

import java.util.List;

public class PUBGPlayerLeaderboardsObj {

    private String board_value_desc;
    private List<PlayerInfoObj> board;
    private List<FiltersObj> filter;
    private List<PUBGRatingDistributionObj> rating_distribution;

    public String getBoard_value_desc() {
        return board_value_desc;
    }

    public void setBoard_value_desc(String board_value_desc) {
        this.board_value_desc = board_value_desc;
    }

    public List<PlayerInfoObj> getBoard() {
        // Returns the stored list itself, not a copy, so a caller that changes it changes this
        // object. It is null until setBoard is called.
        return board;
    }

    public void setBoard(List<PlayerInfoObj> board) {
        this.board = board;
    }

    public List<FiltersObj> getFilter() {
        return filter;
    }

    public void setFilter(List<FiltersObj> filter) {
        this.filter = filter;
    }

    public List<PUBGRatingDistributionObj> getRating_distribution() {
        return rating_distribution;
    }

    public void setRating_distribution(List<PUBGRatingDistributionObj> rating_distribution) {
        this.rating_distribution = rating_distribution;
    }
}
