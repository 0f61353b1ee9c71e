package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;
import java.util.List;

public class GameRollRoomItemsObj implements Serializable {
    private List<GameObj> list;

    public List<GameObj> getList() {
        return list;
    }
}
