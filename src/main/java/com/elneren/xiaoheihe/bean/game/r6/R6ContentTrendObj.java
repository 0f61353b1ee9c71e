package com.elneren.xiaoheihe.bean.game.r6;

import java.io.Serializable;
import java.util.List;

public class R6ContentTrendObj extends R6ContentBaseObj implements Serializable {
    private List<R6KVObj> content;
    private String desc;
    private String type;

    public List<R6KVObj> getContent() {
        return content;
    }

    public String getDesc() {
        return desc;
    }

    public String getType() {
        return type;
    }
}
