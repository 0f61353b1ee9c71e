package com.elneren.xiaoheihe.bean.mall.cart;

import java.io.Serializable;

public class CartDetailObj implements Serializable {
    private String cart_count;

    public String getCart_count() {
        return cart_count;
    }
}
