package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;
import java.util.HashMap;

public class BBSTopicMenuObj implements Serializable {
    private HashMap<String, String> params;
    private String title;
    private String type;
    private String wiki_id;

    public HashMap<String, String> getParams() {
        return params;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getWiki_id() {
        return wiki_id;
    }
}
