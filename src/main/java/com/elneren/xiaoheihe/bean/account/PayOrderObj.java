package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;

/** An order the server opened for a payment: its number, and the signed order the pay service takes. */
public class PayOrderObj implements Serializable {
    private String out_trade_no;
    private String order_info;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getOrder_info() {
        return order_info;
    }
}
