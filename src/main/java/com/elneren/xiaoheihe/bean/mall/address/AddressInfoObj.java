package com.elneren.xiaoheihe.bean.mall.address;

import java.io.Serializable;

public class AddressInfoObj implements Serializable {
    private String city;
    private String detail;
    private String district;
    private String name;
    private String phone;
    private String province;

    public String getCity() {
        return city;
    }

    public String getDetail() {
        return detail;
    }

    public String getDistrict() {
        return district;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }
}
