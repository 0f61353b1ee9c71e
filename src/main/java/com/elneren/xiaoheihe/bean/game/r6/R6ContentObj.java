package com.elneren.xiaoheihe.bean.game.r6;

import java.io.Serializable;
import java.util.List;

public class R6ContentObj implements Serializable {
    private List<R6ContentBaseObj> content;
    private String title;
    private String type;

    public List<R6ContentBaseObj> getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
