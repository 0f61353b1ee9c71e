package com.elneren.xiaoheihe.bean.mall.cart;

import java.io.Serializable;
import java.util.List;

public class CartDetailObj implements Serializable {
    private String cart_count;
    private List<CartItemWrapperObj> items;

    public String getCart_count() {
        return cart_count;
    }

    public List<CartItemWrapperObj> getItems() {
        return items;
    }
}
