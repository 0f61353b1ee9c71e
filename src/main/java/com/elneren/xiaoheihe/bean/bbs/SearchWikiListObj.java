package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;
import java.util.List;

/** The articles of a wiki search (wiki/search_wiki/). */
public class SearchWikiListObj implements Serializable {
    private List<WikiArticelObj> articles;

    public List<WikiArticelObj> getArticles() {
        return articles;
    }
}
