package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.basebbs.bean.BBSUserInfoObj;

import java.io.Serializable;
import java.util.List;

public class BBSUserListObj implements Serializable {
    private List<BBSUserInfoObj> list;

    public List<BBSUserInfoObj> getList() {
        return list;
    }
}
