package com.elneren.xiaoheihe.bean.news;

import java.io.Serializable;
import java.util.List;

public class FeedsResult implements Serializable {
    /** The news of the page; lastval is the cursor of the next one. */
    private List<NewsObj> list;
    private String lastval;

    public List<NewsObj> getList() {
        return list;
    }

    public String getLastval() {
        return lastval;
    }
}
