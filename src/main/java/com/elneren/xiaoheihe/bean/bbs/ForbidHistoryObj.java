package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;
import java.util.List;

public class ForbidHistoryObj implements Serializable {
    private List<ForbidInfoObj> forbid_records;

    public List<ForbidInfoObj> getForbid_records() {
        return forbid_records;
    }
}
