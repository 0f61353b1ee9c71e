package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class ShortCutObj implements Serializable {
    private int iconRes;
    private String id;
    private android.content.Intent[] intents;
    private String label;

    public int getIconRes() {
        return iconRes;
    }

    public String getId() {
        return id;
    }

    public android.content.Intent[] getIntents() {
        return intents;
    }

    public String getLabel() {
        return label;
    }
}
