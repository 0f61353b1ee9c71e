package com.elneren.xiaoheihe.bean.mall;

import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.mall.cart.CartItemObj;

import java.io.Serializable;
import java.util.List;

public class MallOrderObj implements Serializable {
    private List<KeyDescObj> buttons;
    private String cat;
    private String cost_coin;
    private String count;
    private String coupon_desc;
    private List<CartItemObj> display_items;
    private String faq;
    private String order_id;
    private String order_src;
    private String state;
    private String state_desc;
    private String state_desc_color;

    public List<KeyDescObj> getButtons() {
        return buttons;
    }

    public String getCat() {
        return cat;
    }

    public String getCost_coin() {
        return cost_coin;
    }

    public String getCount() {
        return count;
    }

    public String getCoupon_desc() {
        return coupon_desc;
    }

    public List<CartItemObj> getDisplay_items() {
        return display_items;
    }

    public String getFaq() {
        return faq;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_src() {
        return order_src;
    }

    public String getState() {
        return state;
    }

    public String getState_desc() {
        return state_desc;
    }

    public String getState_desc_color() {
        return state_desc_color;
    }
}
