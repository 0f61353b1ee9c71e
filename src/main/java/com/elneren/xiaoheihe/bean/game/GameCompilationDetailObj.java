package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;
import java.util.List;

public class GameCompilationDetailObj implements Serializable {
    private List<GameObj> games;

    public List<GameObj> getGames() {
        return games;
    }
}
