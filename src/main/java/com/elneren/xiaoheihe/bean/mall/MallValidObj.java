package com.elneren.xiaoheihe.bean.mall;

import java.io.Serializable;

public class MallValidObj implements Serializable {
    private String cat_value;
    private String inventory;
    private String valid;

    public String getCat_value() {
        return cat_value;
    }

    public String getInventory() {
        return inventory;
    }

    public String getValid() {
        return valid;
    }
}
