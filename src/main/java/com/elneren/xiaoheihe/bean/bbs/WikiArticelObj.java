package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class WikiArticelObj implements Serializable {
    private String article_name;
    private String article_url;

    public String getArticle_name() {
        return article_name;
    }

    public String getArticle_url() {
        return article_url;
    }
}
