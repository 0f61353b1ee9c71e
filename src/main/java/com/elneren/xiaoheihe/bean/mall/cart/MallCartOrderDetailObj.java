package com.elneren.xiaoheihe.bean.mall.cart;

import java.io.Serializable;

public class MallCartOrderDetailObj implements Serializable {
    private String order_id;
    private String state_desc;

    public String getOrder_id() {
        return order_id;
    }

    public String getState_desc() {
        return state_desc;
    }
}
