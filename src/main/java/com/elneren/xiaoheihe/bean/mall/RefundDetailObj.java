package com.elneren.xiaoheihe.bean.mall;

import java.io.Serializable;

public class RefundDetailObj implements Serializable {
    private String fee_title;
    private String refund_price;
    private String refund_way;
    private String tips;

    public String getFee_title() {
        return fee_title;
    }

    public String getRefund_price() {
        return refund_price;
    }

    public String getRefund_way() {
        return refund_way;
    }

    public String getTips() {
        return tips;
    }
}
