package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class GameLangObj implements Serializable {
    private String chinese;
    private String desc;
    private String english;
    private String image;
    private String japanese;

    public String getChinese() {
        return chinese;
    }

    public String getDesc() {
        return desc;
    }

    public String getEnglish() {
        return english;
    }

    public String getImage() {
        return image;
    }

    public String getJapanese() {
        return japanese;
    }
}
