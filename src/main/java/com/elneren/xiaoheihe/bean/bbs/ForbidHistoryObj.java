package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;
import java.util.List;

public class ForbidHistoryObj implements Serializable {
    private List<Object> forbid_records;

    public List<Object> getForbid_records() {
        return forbid_records;
    }
}
