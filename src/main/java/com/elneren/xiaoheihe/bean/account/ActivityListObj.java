package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;
import java.util.List;

public class ActivityListObj implements Serializable {
    private List<Object> activity_list;

    public List<Object> getActivity_list() {
        return activity_list;
    }
}
