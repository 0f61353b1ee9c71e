package com.elneren.hbimage.bean;

import java.io.Serializable;

public class ViewBitmapGenerateConfig implements Serializable {
    private String clipRoundRadiusPx;
    private String height;
    private String needReLayout;
    private String scaleSize;
    private String view;
    private String width;

    public String getClipRoundRadiusPx() {
        return clipRoundRadiusPx;
    }

    public String getHeight() {
        return height;
    }

    public String getNeedReLayout() {
        return needReLayout;
    }

    public String getScaleSize() {
        return scaleSize;
    }

    public String getView() {
        return view;
    }

    public String getWidth() {
        return width;
    }
}
