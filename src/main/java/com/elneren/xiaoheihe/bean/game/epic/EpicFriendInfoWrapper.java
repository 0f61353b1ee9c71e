package com.elneren.xiaoheihe.bean.game.epic;

import java.io.Serializable;
import java.util.List;

/** An Epic account's friends, as its home card reads them. */
public class EpicFriendInfoWrapper implements Serializable {
    private List<EpicFriendInfo> list;
    private String count;

    public List<EpicFriendInfo> getList() {
        return list;
    }

    public String getCount() {
        return count;
    }
}
