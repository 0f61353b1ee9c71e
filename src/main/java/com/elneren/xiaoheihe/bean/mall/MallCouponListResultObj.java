package com.elneren.xiaoheihe.bean.mall;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class MallCouponListResultObj implements Serializable {
    private List<MallCouponObj> coupons;
    /** Whether using the picked coupons asks for the payment password. */
    private boolean use_passwd;

    public List<MallCouponObj> getCoupons() {
        return coupons;
    }

    public boolean isUse_passwd() {
        return use_passwd;
    }

    /** A result that holds only this coupon, as a picked one is handed on. */
    public static MallCouponListResultObj of(MallCouponObj coupon) {
        MallCouponListResultObj result = new MallCouponListResultObj();
        result.coupons = Collections.singletonList(coupon);
        return result;
    }
}
