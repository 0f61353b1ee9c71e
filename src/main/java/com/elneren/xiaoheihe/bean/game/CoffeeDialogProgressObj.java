package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class CoffeeDialogProgressObj implements Serializable {
    private String state;
    private String title;

    public String getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }
}
