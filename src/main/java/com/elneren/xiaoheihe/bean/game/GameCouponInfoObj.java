package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

/** The coupon a game's store price can use, as the game rows and detail page read it. */
public class GameCouponInfoObj implements Serializable {
    private String coupon_desc;
    private String coupon_protocol;
    private String max_reduce;

    public String getCoupon_desc() {
        return coupon_desc;
    }

    public String getCoupon_protocol() {
        return coupon_protocol;
    }

    public String getMax_reduce() {
        return max_reduce;
    }
}
