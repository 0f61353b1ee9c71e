package com.elneren.xiaoheihe.bean.game.codwz;

import java.io.Serializable;

public class CODWZMatchObj implements Serializable {
    private String detail_url;
    private String rank;

    public String getDetail_url() {
        return detail_url;
    }

    public String getRank() {
        return rank;
    }
}
