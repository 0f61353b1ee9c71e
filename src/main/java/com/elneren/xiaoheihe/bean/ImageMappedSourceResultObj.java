package com.elneren.xiaoheihe.bean;

import java.io.Serializable;

public class ImageMappedSourceResultObj implements Serializable {
    private String source_info;

    public String getSource_info() {
        return source_info;
    }
}
