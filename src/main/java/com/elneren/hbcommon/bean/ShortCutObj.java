package com.elneren.hbcommon.bean;

import java.io.Serializable;

public class ShortCutObj implements Serializable {
    private String id;
    private String intents;
    private String label;

    public void setId(String id) {
        this.id = id;
    }

    public void setIntents(String intents) {
        this.intents = intents;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
