package com.elneren.xiaoheihe.bean.game.xbox;

import java.io.Serializable;
import java.util.List;

public class XboxFriendInfoWrapper implements Serializable {
    private List<XboxFriendInfo> list;

    private String count;

    public String getCount() {
        return count;
    }

    public List<XboxFriendInfo> getList() {
        return list;
    }
}
