/*
 * Serializable wrapper for one list of GiftRankInfoObj leaderboard entries, replaced as a whole
 * through the setter and null until set.
 */
package com.elneren.xiaoheihe.module.chatroom.model;

import java.io.Serializable;
import java.util.List;

public class GiftLeaderBoardsResult implements Serializable {
    private static final long serialVersionUID = 5744326111793610604L;

    private List<GiftRankInfoObj> leaderboards;

    public List<GiftRankInfoObj> getLeaderboards() {
        return leaderboards;
    }

    public void setLeaderboards(List<GiftRankInfoObj> leaderboards) {
        this.leaderboards = leaderboards;
    }
}
