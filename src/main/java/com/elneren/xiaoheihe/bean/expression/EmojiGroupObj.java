package com.elneren.xiaoheihe.bean.expression;

import java.io.Serializable;
import java.util.List;

public class EmojiGroupObj implements Serializable {
    private List<EmojiItemtObj> emojis;
    private String group_code;
    private String group_img;
    private String type;

    public List<EmojiItemtObj> getEmojis() {
        return emojis;
    }

    public String getGroup_code() {
        return group_code;
    }

    public String getGroup_img() {
        return group_img;
    }

    public String getType() {
        return type;
    }
}
