package com.elneren.xiaoheihe.bean.cassette;

import java.io.Serializable;

public class CassetteInfoObj implements Serializable {
    private String sku_id;
    private Object tags;

    public String getSku_id() {
        return sku_id;
    }

    public Object getTags() {
        return tags;
    }
}
