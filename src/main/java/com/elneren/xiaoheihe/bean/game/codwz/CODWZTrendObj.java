package com.elneren.xiaoheihe.bean.game.codwz;

import com.elneren.xiaoheihe.bean.KeyDescObj;

import java.io.Serializable;
import java.util.List;

public class CODWZTrendObj implements Serializable {
    private String time;
    private List<KeyDescObj> values;

    public String getTime() {
        return time;
    }

    public List<KeyDescObj> getValues() {
        return values;
    }
}
