package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;
import java.util.List;

public class GameRegionPriceObj implements Serializable {
    private List<GamePriceObj> data;
    private String image;
    private String name;

    public List<GamePriceObj> getData() {
        return data;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
