package com.elneren.xiaoheihe.bean.account;

import com.elneren.xiaoheihe.bean.FiltersObj;
import java.io.Serializable;
import java.util.List;

/**
 * A page of the friend list with the follow counts and the Steam summary URLs for its players.
 */
public class FriendRankResultObj implements Serializable {
    private FollowCountObj follow_cnt;
    private String friends_count;
    private List<PlayerRankObj> friends;
    private List<String> summary_url;
    private FiltersObj filter;
    private PlayerRankObj user_rank;

    public FollowCountObj getFollow_cnt() {
        return follow_cnt;
    }

    public String getFriends_count() {
        return friends_count;
    }

    public List<PlayerRankObj> getFriends() {
        return friends;
    }

    public List<String> getSummary_url() {
        return summary_url;
    }

    public static class FollowCountObj implements Serializable {
        private String follow_num;
        private String fan_num;

        public String getFollow_num() {
            return follow_num;
        }

        public String getFan_num() {
            return fan_num;
        }
    }

    public FiltersObj getFilter() {
        return filter;
    }

    public PlayerRankObj getUser_rank() {
        return user_rank;
    }
}
