package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;
import java.util.List;

public class GameLangListObj implements Serializable {
    private List<GameLangObj> list;

    public List<GameLangObj> getList() {
        return list;
    }
}
