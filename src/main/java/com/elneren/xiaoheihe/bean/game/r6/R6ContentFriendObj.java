package com.elneren.xiaoheihe.bean.game.r6;

import java.io.Serializable;

public class R6ContentFriendObj extends R6ContentBaseObj implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
