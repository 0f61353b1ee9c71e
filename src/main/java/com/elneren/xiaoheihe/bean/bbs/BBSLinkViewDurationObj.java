package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.xiaoheihe.bean.game.GameReleaseTimeObj;

import java.io.Serializable;

public class BBSLinkViewDurationObj implements Serializable {
    private String al;
    private int duration;
    private String from_recommend_list;
    private String h_src;
    private String impressionID;
    private String index;
    private String newsid;
    private String pos;
    private String recTags;
    private String rec_mark;
    private String sessionID;
    private long time;
    private int id;
    private int rec;
    private int page_tab;
    private int idx;
    private String type;

    public void setAl(String al) {
        this.al = al;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFrom_recommend_list(String from_recommend_list) {
        this.from_recommend_list = from_recommend_list;
    }

    public void setH_src(String h_src) {
        this.h_src = h_src;
    }

    public void setImpressionID(String impressionID) {
        this.impressionID = impressionID;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setRecTags(String recTags) {
        this.recTags = recTags;
    }

    public void setRec_mark(String rec_mark) {
        this.rec_mark = rec_mark;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRec(int rec) {
        this.rec = rec;
    }

    public void setPage_tab(int page_tab) {
        this.page_tab = page_tab;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }
}
