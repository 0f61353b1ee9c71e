package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class BBSVoteOptionObj implements Serializable {
    private String imgpath;
    private String imgurl;
    private String text;

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
