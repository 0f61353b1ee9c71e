package com.elneren.xiaoheihe.bean.cassette;

import java.io.Serializable;
import java.util.List;

public class CassetteOrderListResult implements Serializable {
    private List<CassetteOrderInfo> list;

    public List<CassetteOrderInfo> getList() {
        return list;
    }
}
