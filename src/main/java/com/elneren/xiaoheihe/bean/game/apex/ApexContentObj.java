package com.elneren.xiaoheihe.bean.game.apex;

import java.io.Serializable;
import java.util.List;

public class ApexContentObj implements Serializable {
    private List<ApexContentBaseObj> content;
    private String title;
    private String type;

    public List<ApexContentBaseObj> getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
