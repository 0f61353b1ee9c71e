package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class GetGameHistoryObj implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
