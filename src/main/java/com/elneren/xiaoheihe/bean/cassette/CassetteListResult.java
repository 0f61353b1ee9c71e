package com.elneren.xiaoheihe.bean.cassette;

import java.io.Serializable;
import java.util.List;

public class CassetteListResult implements Serializable {
    private List<CassetteInfoObj> list;

    public List<CassetteInfoObj> getList() {
        return list;
    }
}
