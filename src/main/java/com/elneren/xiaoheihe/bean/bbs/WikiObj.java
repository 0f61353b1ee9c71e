package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class WikiObj implements Serializable {
    private String name;
    private String wiki_id;

    public String getName() {
        return name;
    }

    public String getWiki_id() {
        return wiki_id;
    }

    public void setWiki_id(String wiki_id) {
        this.wiki_id = wiki_id;
    }
}
