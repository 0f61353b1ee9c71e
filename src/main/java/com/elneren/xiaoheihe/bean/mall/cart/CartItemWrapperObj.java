package com.elneren.xiaoheihe.bean.mall.cart;

import java.io.Serializable;
import java.util.List;

public class CartItemWrapperObj implements Serializable {
    private List<Object> item;

    public List<Object> getItem() {
        return item;
    }
}
