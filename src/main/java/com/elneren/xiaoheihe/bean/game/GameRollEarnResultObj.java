package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;
import java.util.List;

public class GameRollEarnResultObj implements Serializable {
    private List<GameRollEarnInfoObj> win_list;

    public List<GameRollEarnInfoObj> getWin_list() {
        return win_list;
    }
}
