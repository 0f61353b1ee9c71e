package com.elneren.xiaoheihe.bean.mall.address;

import java.io.Serializable;
import java.util.List;

public class AddressInfosObj implements Serializable {
    private List<AddressInfoObj> addresses;

    public List<AddressInfoObj> getAddresses() {
        return addresses;
    }
}
