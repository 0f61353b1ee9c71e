package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class GameAwardObj implements Serializable {
    private String collection_id;
    private String desc;
    private String detail_name;
    private String name;

    public String getCollection_id() {
        return collection_id;
    }

    public String getDesc() {
        return desc;
    }

    public String getDetail_name() {
        return detail_name;
    }

    public String getName() {
        return name;
    }
}
