package com.elneren.xiaoheihe.bean.news;

import com.elneren.xiaoheihe.bean.bbs.BBSTextObj;
import com.elneren.xiaoheihe.bean.game.GameObj;

import java.io.Serializable;
import java.util.List;

public class NewsObj implements Serializable {
    private String al;
    private String appid;
    private String content_type;
    private String description;
    private boolean favour;
    private String from;
    private GameObj game;
    private String h_src;
    private int img_type;
    private List<String> imgs;
    private String impressionID;
    private String index;
    private String linkid;
    private String newUrl;
    private String newsid;
    private String page_tab;
    private String pos;
    private String recTags;
    private String rec_mark;
    private String sessionID;
    private String share_url;
    private String time;
    private String title;
    private boolean top;
    private String url;

    /** "1" when the row's post (content types 1 and 2) is a video post. */
    private String has_video;

    public String getHas_video() {
        return has_video;
    }

    public String getAl() {
        return al;
    }

    public String getAppid() {
        return appid;
    }

    public String getContent_type() {
        return content_type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isFavour() {
        return favour;
    }

    public void setFavour(boolean favour) {
        this.favour = favour;
    }

    public String getFrom() {
        return from;
    }

    public GameObj getGame() {
        return game;
    }

    public String getH_src() {
        return h_src;
    }

    public int getImg_type() {
        return img_type;
    }

    public void setImg_type(int img_type) {
        this.img_type = img_type;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getImpressionID() {
        return impressionID;
    }

    public String getIndex() {
        return index;
    }

    public String getLinkid() {
        return linkid;
    }

    public String getNewUrl() {
        return newUrl;
    }

    public void setNewUrl(String newUrl) {
        this.newUrl = newUrl;
    }

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getPage_tab() {
        return page_tab;
    }

    public String getPos() {
        return pos;
    }

    public String getRecTags() {
        return recTags;
    }

    public String getRec_mark() {
        return rec_mark;
    }

    public String getSessionID() {
        return sessionID;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isTop() {
        return top;
    }

    public String getUrl() {
        return url;
    }
}
