package com.elneren.xiaoheihe.bean.account.steaminfo;

import java.io.Serializable;
import java.util.List;

public class SteamFriendRequestHistoryObj implements Serializable {
    private List<SteamFriendRequestObj> received;
    private List<SteamFriendRequestObj> sent;

    public List<SteamFriendRequestObj> getReceived() {
        return received;
    }

    public List<SteamFriendRequestObj> getSent() {
        return sent;
    }
}
