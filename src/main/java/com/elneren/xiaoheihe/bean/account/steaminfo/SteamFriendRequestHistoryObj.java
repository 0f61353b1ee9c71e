package com.elneren.xiaoheihe.bean.account.steaminfo;

import java.io.Serializable;

public class SteamFriendRequestHistoryObj implements Serializable {
    private Object received;
    private Object sent;

    public Object getReceived() {
        return received;
    }

    public Object getSent() {
        return sent;
    }
}
