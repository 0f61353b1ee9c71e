package com.elneren.xiaoheihe.bean;

import com.elneren.xiaoheihe.bean.game.codwz.CODWZTrendObj;

import java.io.Serializable;
import java.util.List;

public class IxriLinContentObj implements Serializable {
    private List<CODWZTrendObj> data;
    private String type;

    public List<CODWZTrendObj> getData() {
        return data;
    }

    public String getType() {
        return type;
    }
}
