package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.xiaoheihe.bean.ShareInfoObj;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** A page of an activity column: its name, its tabs (key_desc), the posts of the asked tab and where the next page starts. */
public class ActColumnObj implements Serializable {
    private ShareInfoObj share_info;
    private String title;
    @SerializedName("key_desc")
    private List<ActColumnTabObj> tabs;
    private List<BBSLinkObj> links;
    private String lastval;

    public String getTitle() {
        return title;
    }

    public List<ActColumnTabObj> getTabs() {
        return tabs;
    }

    public List<BBSLinkObj> getLinks() {
        return links;
    }

    public String getLastval() {
        return lastval;
    }

    public ShareInfoObj getShare_info() {
        return share_info;
    }
}
