package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;
import java.util.List;

/** The wiki entry that a post belongs to, as its page shares it. */
public class WikiRelatedLinkObj implements Serializable {
    private String title;
    private String description;
    private String share_url;
    private List<String> imgs;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getShare_url() {
        return share_url;
    }

    public List<String> getImgs() {
        return imgs;
    }
}
