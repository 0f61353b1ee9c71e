package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;
import java.util.List;

public class WikiCategoryObj implements Serializable {
    private String category_name;
    private List<WikiListObj> wiki_list;

    public String getCategory_name() {
        return category_name;
    }

    public List<WikiListObj> getWiki_list() {
        return wiki_list;
    }

    public void setWiki_list(List<WikiListObj> wiki_list) {
        this.wiki_list = wiki_list;
    }
}
