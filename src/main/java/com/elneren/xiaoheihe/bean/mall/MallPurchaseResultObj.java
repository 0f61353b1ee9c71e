package com.elneren.xiaoheihe.bean.mall;

import java.io.Serializable;

public class MallPurchaseResultObj implements Serializable {
    private String not_finish_order;
    private String order_id;
    private String order_src;

    public String getNot_finish_order() {
        return not_finish_order;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_src() {
        return order_src;
    }
}
