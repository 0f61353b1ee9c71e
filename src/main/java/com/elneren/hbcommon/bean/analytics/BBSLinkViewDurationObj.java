package com.elneren.hbcommon.bean.analytics;

import com.elneren.xiaoheihe.bean.game.GameReleaseTimeObj;

import java.io.Serializable;

public class BBSLinkViewDurationObj implements Serializable {
    private String al;
    private String duration;
    private String duration_ms;
    private String from_recommend_list;
    private String h_src;
    private String idx;
    private String impressionID;
    private String index;
    private String newsid;
    private String page_tab;
    private String pos;
    private String rec;
    private String recTags;
    private String rec_mark;
    private String sessionID;
    private String setId;
    private GameReleaseTimeObj time;
    private String type;

    public void setAl(String al) {
        this.al = al;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDuration_ms(String duration_ms) {
        this.duration_ms = duration_ms;
    }

    public void setFrom_recommend_list(String from_recommend_list) {
        this.from_recommend_list = from_recommend_list;
    }

    public void setH_src(String h_src) {
        this.h_src = h_src;
    }

    public void setIdx(String idx) {
        this.idx = idx;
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

    public void setPage_tab(String page_tab) {
        this.page_tab = page_tab;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setRec(String rec) {
        this.rec = rec;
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

    public String getSetId() {
        return setId;
    }

    public void setTime(GameReleaseTimeObj time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }
}
