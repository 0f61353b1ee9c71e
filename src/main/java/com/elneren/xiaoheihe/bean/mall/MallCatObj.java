package com.elneren.xiaoheihe.bean.mall;

import java.io.Serializable;

public class MallCatObj implements Serializable {
    private String cat_id;
    private String cat_value;
    private boolean checked;

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_value() {
        return cat_value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
