package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class GameMobileBundleObj implements Serializable {
    private String id;
    private String description;
    private GameMobileBundleDetailObj detail;
    private String img;
    private String name;
    private String time_desc;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public GameMobileBundleDetailObj getDetail() {
        return detail;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getTime_desc() {
        return time_desc;
    }
}
