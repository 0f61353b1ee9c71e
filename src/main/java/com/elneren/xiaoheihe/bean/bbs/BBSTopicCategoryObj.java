package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;
import java.util.List;

public class BBSTopicCategoryObj implements Serializable {
    private List<BBSTopicObj> children;
    private String id;
    private String name;

    public List<BBSTopicObj> getChildren() {
        return children;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
