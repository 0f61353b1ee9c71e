package com.elneren.data.bean.creator;

import java.io.Serializable;

public class HBEditorArticleData implements Serializable {
    private String desc;
    private String gameListStr;
    private String title;

    public String getDesc() {
        return desc;
    }

    public String getGameListStr() {
        return gameListStr;
    }

    public String getTitle() {
        return title;
    }
}
