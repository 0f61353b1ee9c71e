package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;
import java.util.List;

import com.elneren.xiaoheihe.bean.EntryObj;

public class WikiListObj implements Serializable {
    private String appicon;
    private String appid;
    private String article_num;
    private String bg_img;
    private String game_type;
    private String h_src;
    private String name;
    private String pinyin_tag;
    private List<EntryObj> title_list;
    private String up_right_tag;
    private String up_right_tag_end_color;
    private String up_right_tag_start_color;
    private String url;

    public String getAppicon() {
        return appicon;
    }

    public String getAppid() {
        return appid;
    }

    public String getArticle_num() {
        return article_num;
    }

    public String getBg_img() {
        return bg_img;
    }

    public String getGame_type() {
        return game_type;
    }

    public String getH_src() {
        return h_src;
    }

    public String getName() {
        return name;
    }

    public String getPinyin_tag() {
        return pinyin_tag;
    }

    public List<EntryObj> getTitle_list() {
        return title_list;
    }

    public String getUp_right_tag() {
        return up_right_tag;
    }

    public String getUp_right_tag_end_color() {
        return up_right_tag_end_color;
    }

    public String getUp_right_tag_start_color() {
        return up_right_tag_start_color;
    }

    public String getUrl() {
        return url;
    }
}
