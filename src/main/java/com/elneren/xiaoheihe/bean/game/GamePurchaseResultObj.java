package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class GamePurchaseResultObj implements Serializable {
    private String cdkey;
    private String order_id;

    public String getCdkey() {
        return cdkey;
    }

    public String getOrder_id() {
        return order_id;
    }
}
