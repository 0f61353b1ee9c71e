package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class GameCommentSemanticTagsObj implements Serializable {
    private String tag_name;

    public String getTag_name() {
        return tag_name;
    }
}
