package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class PostOptionObj implements Serializable {
    private String checked;
    private String click_listener;
    private int image_resource_id;
    private String name;

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public String getClick_listener() {
        return click_listener;
    }

    public void setClick_listener(String click_listener) {
        this.click_listener = click_listener;
    }

    public int getImage_resource_id() {
        return image_resource_id;
    }

    public void setImage_resource_id(int image_resource_id) {
        this.image_resource_id = image_resource_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
