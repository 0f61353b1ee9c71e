package com.elneren.data.bean.feeds;

import com.elneren.data.bean.RectObj;

import java.io.Serializable;
import java.util.List;

/** Where a post card's pictures go: one rect a picture, and the post's picture count. */
public class BBSLinkImagePositionObj implements Serializable {
    private List<RectObj> imgs;
    private String img_cnt;

    public List<RectObj> getImgs() {
        return imgs;
    }

    public String getImg_cnt() {
        return img_cnt;
    }
}
