package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.xiaoheihe.bean.account.PriceItemObj;

import java.io.Serializable;
import java.util.List;

public class TopicPostTipObj implements Serializable {
    private List<PriceItemObj> items;
    private String protocol;
    private String text;

    public List<PriceItemObj> getItems() {
        return items;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getText() {
        return text;
    }
}
