package com.elneren.xiaoheihe.bean.mall.logistics;

import java.io.Serializable;
import java.util.List;

public class ExpressDetailObj implements Serializable {
    private String delivery_status;
    private String express_name;
    private String img;
    private String is_sign;
    private String name;
    private String number;
    private String order_id;
    private String status_img;
    private List<ExpressTrailObj> trails;

    public String getDelivery_status() {
        return delivery_status;
    }

    public String getExpress_name() {
        return express_name;
    }

    public String getImg() {
        return img;
    }

    public String getIs_sign() {
        return is_sign;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getStatus_img() {
        return status_img;
    }

    public List<ExpressTrailObj> getTrails() {
        return trails;
    }
}
