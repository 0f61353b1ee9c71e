package com.elneren.xiaoheihe.bean;

import java.io.Serializable;

/** One extra of a native page a web page opens (openNativeViewV2): the class of the value and its JSON. */
public class NativeParamsObj implements Serializable {
    private String clazz;
    private String value;

    public String getClazz() {
        return clazz;
    }

    public String getValue() {
        return value;
    }
}
