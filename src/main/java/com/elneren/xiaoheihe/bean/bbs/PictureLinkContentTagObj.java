package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class PictureLinkContentTagObj implements Serializable {
    private String desc;
    private boolean reported_exposure;

    public String getDesc() {
        return desc;
    }

    public boolean getReported_exposure() {
        return reported_exposure;
    }

    public void setReported_exposure(boolean reported_exposure) {
        this.reported_exposure = reported_exposure;
    }
}
