package com.elneren.xiaoheihe.bean.mall.cart;

import java.io.Serializable;
import java.util.List;

public class MallCartOrderDetailObj implements Serializable {
    private String order_id;
    private String state_desc;
    private List<MallProductActionObj> products;
    private com.elneren.xiaoheihe.bean.ShareInfoObj share_info;

    public String getOrder_id() {
        return order_id;
    }

    public String getState_desc() {
        return state_desc;
    }

    public List<MallProductActionObj> getProducts() {
        return products;
    }

    public com.elneren.xiaoheihe.bean.ShareInfoObj getShare_info() {
        return share_info;
    }
}
