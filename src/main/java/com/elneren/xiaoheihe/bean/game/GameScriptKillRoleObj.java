package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class GameScriptKillRoleObj implements Serializable {
    private String age;
    private String description;
    private String gender;
    private String image;
    private String name;

    public String getAge() {
        return age;
    }

    public String getDescription() {
        return description;
    }

    public String getGender() {
        return gender;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
