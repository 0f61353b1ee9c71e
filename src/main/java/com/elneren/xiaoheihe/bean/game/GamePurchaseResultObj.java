package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class GamePurchaseResultObj implements Serializable {
    private String cdkey;
    private String order_id;
    private String state;
    private String state_desc;
    private String name;
    private String appid;
    private String price;
    private String coin;
    private String coupon_center_protocol;
    private java.util.List<com.elneren.xiaoheihe.bean.KeyDescObj> keys;
    private java.util.List<com.elneren.xiaoheihe.bean.mall.MallCouponObj> coupons;
    private GameRechargeInfoObj recharge_info;
    private com.elneren.xiaoheihe.bean.mall.MallPayInfoObj agreement;
    private com.elneren.xiaoheihe.bean.ShareInfoObj share_info;

    public String getCdkey() {
        return cdkey;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getState() {
        return state;
    }

    public String getState_desc() {
        return state_desc;
    }

    public String getName() {
        return name;
    }

    public String getAppid() {
        return appid;
    }

    public String getPrice() {
        return price;
    }

    public String getCoin() {
        return coin;
    }

    public String getCoupon_center_protocol() {
        return coupon_center_protocol;
    }

    public java.util.List<com.elneren.xiaoheihe.bean.KeyDescObj> getKeys() {
        return keys;
    }

    public java.util.List<com.elneren.xiaoheihe.bean.mall.MallCouponObj> getCoupons() {
        return coupons;
    }

    public GameRechargeInfoObj getRecharge_info() {
        return recharge_info;
    }

    public com.elneren.xiaoheihe.bean.mall.MallPayInfoObj getAgreement() {
        return agreement;
    }

    public com.elneren.xiaoheihe.bean.ShareInfoObj getShare_info() {
        return share_info;
    }
}
