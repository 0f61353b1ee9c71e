package com.elneren.xiaoheihe.bean.game;

import com.elneren.xiaoheihe.bean.KeyDescObj;

import java.io.Serializable;
import java.util.List;

public class GamePlatformTagObj implements Serializable {
    private boolean checked;
    private String desc;
    private String img;
    private String key;
    private List<KeyDescObj> list;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public String getKey() {
        return key;
    }

    public List<KeyDescObj> getList() {
        return list;
    }
}
