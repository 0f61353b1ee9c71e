package com.elneren.data.bean.chat;

import java.io.Serializable;
import java.util.List;

/** Steam friends who have an app account, recommended for friend requests. */
public class RecommendSteamFriendListObj implements Serializable {
    private List<RecommendFriendObj> recommend_list;

    public List<RecommendFriendObj> getRecommend_list() {
        return recommend_list;
    }

    public static class RecommendFriendObj implements Serializable {
        private String user_id;
        private String username;
        private String avatar;

        public String getUser_id() {
            return user_id;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
