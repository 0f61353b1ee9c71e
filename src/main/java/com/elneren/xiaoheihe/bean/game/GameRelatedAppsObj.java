package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;
import java.util.List;

public class GameRelatedAppsObj implements Serializable {
    private List<GameObj> related_games;

    public List<GameObj> getRelated_games() {
        return related_games;
    }
}
