package com.elneren.xiaoheihe.bean.expression;

import java.io.Serializable;

public class EmojiItemtObj implements Serializable {
    private String code;
    private String img;
    private String name;

    public String getCode() {
        return code;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }
}
