package com.elneren.xiaoheihe.bean.mall;

import java.io.Serializable;

public class MallPriceObj implements Serializable {
    private com.elneren.xiaoheihe.bean.game.GameCouponInfoObj coupon_info;
    private String discount;
    private String final_price;
    private String initial_price;
    private String is_lowest;
    private String new_lowest;
    private String rebate_desc;
    private String region_name;
    private String type;

    public com.elneren.xiaoheihe.bean.game.GameCouponInfoObj getCoupon_info() {
        return coupon_info;
    }

    public String getDiscount() {
        return discount;
    }

    public String getFinal_price() {
        return final_price;
    }

    public String getInitial_price() {
        return initial_price;
    }

    public String getIs_lowest() {
        return is_lowest;
    }

    public String getNew_lowest() {
        return new_lowest;
    }

    public String getRebate_desc() {
        return rebate_desc;
    }

    public String getRegion_name() {
        return region_name;
    }

    public String getType() {
        return type;
    }
}
