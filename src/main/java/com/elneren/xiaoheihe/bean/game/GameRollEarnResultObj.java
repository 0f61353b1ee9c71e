package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;
import java.util.List;

public class GameRollEarnResultObj implements Serializable {
    private List<Object> win_list;

    public List<Object> getWin_list() {
        return win_list;
    }
}
