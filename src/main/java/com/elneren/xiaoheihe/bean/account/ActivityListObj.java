package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;
import java.util.List;

public class ActivityListObj implements Serializable {
    private List<ActivityGroupObj> activity_list;

    public List<ActivityGroupObj> getActivity_list() {
        return activity_list;
    }
}
