package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class ImageModuleResultObj implements Serializable {
    private String module_info;

    public String getModule_info() {
        return module_info;
    }
}
