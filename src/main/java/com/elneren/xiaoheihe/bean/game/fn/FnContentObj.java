package com.elneren.xiaoheihe.bean.game.fn;

import java.io.Serializable;
import java.util.List;

public class FnContentObj implements Serializable {
    private List<FnContentBaseObj> content;
    private String title;
    private String type;

    public List<FnContentBaseObj> getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
