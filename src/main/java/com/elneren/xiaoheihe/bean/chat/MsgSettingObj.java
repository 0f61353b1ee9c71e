package com.elneren.xiaoheihe.bean.chat;

import com.elneren.xiaoheihe.bean.KeyDescObj;

import java.io.Serializable;
import java.util.List;

public class MsgSettingObj implements Serializable {
    private String level;
    private List<KeyDescObj> levels;

    public String getLevel() {
        return level;
    }

    public List<KeyDescObj> getLevels() {
        return levels;
    }
}
