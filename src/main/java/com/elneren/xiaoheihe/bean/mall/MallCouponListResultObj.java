package com.elneren.xiaoheihe.bean.mall;

import java.io.Serializable;
import java.util.List;

public class MallCouponListResultObj implements Serializable {
    private List<MallCouponObj> coupons;

    public List<MallCouponObj> getCoupons() {
        return coupons;
    }
}
