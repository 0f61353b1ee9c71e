package com.elneren.xiaoheihe.bean.game.apex;

import com.elneren.xiaoheihe.bean.game.epic.EpicFriendInfo;

import java.io.Serializable;
import java.util.List;

public class ApexLogsResultObj implements Serializable {
    private List<EpicFriendInfo> list;

    public List<EpicFriendInfo> getList() {
        return list;
    }
}
