package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;
import java.util.List;

public class GameRechargeCardObj implements Serializable {
    private String card_unit;
    private String card_value;
    private List<String> keys;

    public String getCard_unit() {
        return card_unit;
    }

    public String getCard_value() {
        return card_value;
    }

    public List<String> getKeys() {
        return keys;
    }
}
