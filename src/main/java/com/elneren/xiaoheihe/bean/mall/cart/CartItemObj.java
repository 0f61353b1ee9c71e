package com.elneren.xiaoheihe.bean.mall.cart;

import com.elneren.xiaoheihe.bean.mall.MallProductObj;

import java.io.Serializable;
import java.util.List;

public class CartItemObj implements Serializable {
    private List<String> content;
    private MallProductObj product;
    private String sale_state_desc;
    private String cart_id;
    private Integer count;
    private Integer maximum;

    public List<String> getContent() {
        return content;
    }

    public MallProductObj getProduct() {
        return product;
    }

    public String getSale_state_desc() {
        return sale_state_desc;
    }

    public String getCart_id() {
        return cart_id;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getMaximum() {
        return maximum;
    }
}
