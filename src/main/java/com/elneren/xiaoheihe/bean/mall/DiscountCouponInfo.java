package com.elneren.xiaoheihe.bean.mall;

import java.io.Serializable;

public class DiscountCouponInfo implements Serializable {
    private boolean _get;
    private String id;
    private String protocol;

    public boolean is_get() {
        return _get;
    }

    public String getId() {
        return id;
    }

    public String getProtocol() {
        return protocol;
    }
}
