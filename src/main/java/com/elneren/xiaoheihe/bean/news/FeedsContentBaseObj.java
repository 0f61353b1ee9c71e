package com.elneren.xiaoheihe.bean.news;

import com.elneren.xiaoheihe.bean.account.PriceItemObj;

import java.io.Serializable;
import java.util.List;

public class FeedsContentBaseObj implements Serializable {
    private String content_type;
    private String is_update;
    private List<PriceItemObj> items;
    private Object links;

    public String getContent_type() {
        return content_type;
    }

    public String getIs_update() {
        return is_update;
    }

    public List<PriceItemObj> getItems() {
        return items;
    }

    public Object getLinks() {
        return links;
    }
}
