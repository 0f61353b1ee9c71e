package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;
import java.util.List;

public class FriendListObj implements Serializable {
    private List<SteamIdInfoObj> friends;
    private IxrilinRankObj user_rank;

    public List<SteamIdInfoObj> getFriends() {
        return friends;
    }

    public IxrilinRankObj getUser_rank() {
        return user_rank;
    }
}
