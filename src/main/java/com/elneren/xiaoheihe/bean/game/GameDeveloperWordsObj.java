package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

/** The developers' words on a game page: when they were last written. */
public class GameDeveloperWordsObj implements Serializable {
    private String time;

    public String getTime() {
        return time;
    }
}
