package com.elneren.xiaoheihe.bean.news;

import java.io.Serializable;

public class FeedsContentArtRecObj extends FeedsContentBaseObj {
    private String card_img;

    public String getCard_img() {
        return card_img;
    }

    private String card_type;

    public String getCard_type() {
        return card_type;
    }
}
