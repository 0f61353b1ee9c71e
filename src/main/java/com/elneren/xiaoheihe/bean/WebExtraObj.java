package com.elneren.xiaoheihe.bean;

import java.io.Serializable;

public class WebExtraObj implements Serializable {
    private String chooseTopic;

    public void setChooseTopic(String chooseTopic) {
        this.chooseTopic = chooseTopic;
    }
}
