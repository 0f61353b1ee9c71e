package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class BBSTextObj implements Serializable {
    private Object extra_tag_v2;
    private String height;
    private Object imageEditDraft;
    private String text;
    private String type;
    private String url;
    private String width;

    public Object getExtra_tag_v2() {
        return extra_tag_v2;
    }

    public void setExtra_tag_v2(Object extra_tag_v2) {
        this.extra_tag_v2 = extra_tag_v2;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public Object getImageEditDraft() {
        return imageEditDraft;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
