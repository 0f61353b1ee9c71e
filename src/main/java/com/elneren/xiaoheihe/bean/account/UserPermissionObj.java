package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;

public class UserPermissionObj implements Serializable {
    private String bbs_basic_permission;
    private String bbs_root_permission;

    public String getBbs_basic_permission() {
        return bbs_basic_permission;
    }

    public String getBbs_root_permission() {
        return bbs_root_permission;
    }
}
