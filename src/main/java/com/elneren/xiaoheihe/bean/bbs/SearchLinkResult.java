package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;
import java.util.List;

public class SearchLinkResult implements Serializable {
    private List<BBSLinkObj> links;

    public List<BBSLinkObj> getLinks() {
        return links;
    }
}
