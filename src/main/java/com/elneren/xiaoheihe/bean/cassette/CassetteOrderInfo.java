package com.elneren.xiaoheihe.bean.cassette;

import java.io.Serializable;

public class CassetteOrderInfo implements Serializable {
    private String count;
    private String create_time;
    private String name;
    private String order_state;
    private String time_left;
    private String img;
    private String price;
    private String order_id;

    public String getCount() {
        return count;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getName() {
        return name;
    }

    public String getOrder_state() {
        return order_state;
    }

    public String getTime_left() {
        return time_left;
    }

    public String getImg() {
        return img;
    }

    public String getPrice() {
        return price;
    }

    public String getOrder_id() {
        return order_id;
    }
}
