package com.elneren.hbcommon.bean;

import java.io.Serializable;

public class MiniProgramShortCutObj implements Serializable {
    private String bg_img;

    public String getBg_img() {
        return bg_img;
    }
}
