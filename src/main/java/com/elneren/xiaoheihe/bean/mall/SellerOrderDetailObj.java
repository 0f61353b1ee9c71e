package com.elneren.xiaoheihe.bean.mall;

import java.io.Serializable;

public class SellerOrderDetailObj implements Serializable {
    private String create_at;
    private String msg;
    private String order_id;
    private String profit;
    private String rmb;
    private int state;
    private String steamname;
    private String title;

    public String getCreate_at() {
        return create_at;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getProfit() {
        return profit;
    }

    public String getRmb() {
        return rmb;
    }

    public int getState() {
        return state;
    }

    public String getSteamname() {
        return steamname;
    }

    public String getTitle() {
        return title;
    }
}
