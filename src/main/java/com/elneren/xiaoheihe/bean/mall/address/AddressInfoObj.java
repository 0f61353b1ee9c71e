package com.elneren.xiaoheihe.bean.mall.address;

import java.io.Serializable;

public class AddressInfoObj implements Serializable {
    private String id;
    private String is_default;
    private String code;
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

    public String getId() {
        return id;
    }

    public String getIs_default() {
        return is_default;
    }

    public String getCode() {
        return code;
    }

    /** The address as the add page sends it; id stays null for a new one. */
    public static AddressInfoObj of(String id, String name, String phone, String isDefault, String province, String city,
                                    String district, String code, String detail) {
        AddressInfoObj address = new AddressInfoObj();
        address.id = id;
        address.name = name;
        address.phone = phone;
        address.is_default = isDefault;
        address.province = province;
        address.city = city;
        address.district = district;
        address.code = code;
        address.detail = detail;
        return address;
    }
}
