package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;
import java.util.List;

public class GetGameHistoryObj implements Serializable {
    private String key;
    private List<GameObj> value;

    public String getKey() {
        return key;
    }

    public List<GameObj> getValue() {
        return value;
    }
}
