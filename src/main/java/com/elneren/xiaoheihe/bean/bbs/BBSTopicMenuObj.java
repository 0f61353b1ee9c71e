package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.xiaoheihe.bean.mall.MallPurchaseParamObj;

import java.io.Serializable;
import java.util.List;

public class BBSTopicMenuObj implements Serializable {
    private List<MallPurchaseParamObj> params;
    private String title;
    private String type;
    private String wiki_id;

    public List<MallPurchaseParamObj> getParams() {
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
