package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;
import java.util.List;

public class GameRelatedAppsObj implements Serializable {
    private List<Object> related_games;

    public List<Object> getRelated_games() {
        return related_games;
    }
}
