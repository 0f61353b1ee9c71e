package com.elneren.xiaoheihe.bean.mall.cart;

import java.io.Serializable;

public class MallProductActionObj implements Serializable {
    private Object cdkey;
    private String icon;
    private String name;
    private Object send_to_pc;
    private String type;

    public Object getCdkey() {
        return cdkey;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public Object getSend_to_pc() {
        return send_to_pc;
    }

    public String getType() {
        return type;
    }
}
