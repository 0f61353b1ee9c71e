package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

/**
 * A wiki entry as a web page hands it to the wiki post page: the identifiers that
 * wiki/get/article/related/link takes (any may be absent).
 */
public class WikiEntryObj implements Serializable {
    private String article_id;
    private String wiki_id;
    private String name;
    private String link_id;

    public String getArticle_id() {
        return article_id;
    }

    public String getWiki_id() {
        return wiki_id;
    }

    public String getName() {
        return name;
    }

    public String getLink_id() {
        return link_id;
    }
}
