/*
 * Wraps a list of wiki entries in the field wiki_list, with a plain getter and setter.
 */
package com.elneren.xiaoheihe.bean.bbs;

import java.util.List;

public class WikiListWrapperObj {
    private List<WikiListObj> wiki_list;

    public List<WikiListObj> getWiki_list() {
        return wiki_list;
    }

    public void setWiki_list(List<WikiListObj> wiki_list) {
        this.wiki_list = wiki_list;
    }
}
