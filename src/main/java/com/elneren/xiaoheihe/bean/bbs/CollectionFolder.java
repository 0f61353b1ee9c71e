package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class CollectionFolder implements Serializable {
    private String name;
    private String screen_id;

    public String getName() {
        return name;
    }

    public String getScreen_id() {
        return screen_id;
    }
}
