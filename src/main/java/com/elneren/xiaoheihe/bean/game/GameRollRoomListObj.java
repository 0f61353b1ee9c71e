package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;
import java.util.List;

/** One page of giveaway (Roll) rooms. */
public class GameRollRoomListObj implements Serializable {
    private List<GameRollRoomObj> list;

    public List<GameRollRoomObj> getList() {
        return list;
    }
}
