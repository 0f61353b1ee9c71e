package com.elneren.xiaoheihe.bean.news;

import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;

import java.io.Serializable;
import java.util.List;

public class ConceptFeedsResult implements Serializable {
    private List<BBSLinkObj> links;

    public List<BBSLinkObj> getLinks() {
        return links;
    }
}
