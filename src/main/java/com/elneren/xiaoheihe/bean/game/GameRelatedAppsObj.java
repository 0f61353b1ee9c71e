package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class GameRelatedAppsObj implements Serializable {
    private String related_games;

    public String getRelated_games() {
        return related_games;
    }
}
