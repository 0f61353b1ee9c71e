package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class CommentTrendInfo implements Serializable {
    private String down_count;
    private int time;
    private String up_count;

    public String getDown_count() {
        return down_count;
    }

    public int getTime() {
        return time;
    }

    public String getUp_count() {
        return up_count;
    }
}
