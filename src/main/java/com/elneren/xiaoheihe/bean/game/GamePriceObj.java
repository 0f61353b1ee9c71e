package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class GamePriceObj implements Serializable {
    private String cc_value;
    private String cost_coin;
    private GameCouponInfoObj coupon_info;
    private String current;
    private String deadline_date;
    private String deadline_timestamp;
    private String discount;
    private String discount_desc;
    private String initial;
    private String is_lowest;
    private String lowest_discount;
    private String lowest_price;
    private String rebate_desc;
    private boolean super_lowest;

    public String getCc_value() {
        return cc_value;
    }

    public String getCost_coin() {
        return cost_coin;
    }

    public GameCouponInfoObj getCoupon_info() {
        return coupon_info;
    }

    public String getCurrent() {
        return current;
    }

    public String getDeadline_date() {
        return deadline_date;
    }

    public String getDeadline_timestamp() {
        return deadline_timestamp;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscount_desc() {
        return discount_desc;
    }

    public String getInitial() {
        return initial;
    }

    public String getIs_lowest() {
        return is_lowest;
    }

    public String getLowest_discount() {
        return lowest_discount;
    }

    public String getRebate_desc() {
        return rebate_desc;
    }

    public boolean isSuper_lowest() {
        return super_lowest;
    }

    public String getLowest_price() {
        return lowest_price;
    }
}
