package com.elneren.xiaoheihe.bean.mall.cart;

import java.io.Serializable;

public class CartItemWrapperObj implements Serializable {
    private CartItemObj item;

    public CartItemObj getItem() {
        return item;
    }
}
