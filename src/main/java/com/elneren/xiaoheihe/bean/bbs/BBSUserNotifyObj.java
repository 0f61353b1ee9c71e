package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class BBSUserNotifyObj implements Serializable {
    private String create_at;
    private String has_video;
    private String img;
    private String link_tag;
    private String maxjia;
    private String obj_content;
    private String obj_id;
    private String obj_type;
    private String protocol;
    private String text;
    private String thumb;
    private String timestamp;
    private String title;

    public String getCreate_at() {
        return create_at;
    }

    public String getHas_video() {
        return has_video;
    }

    public String getImg() {
        return img;
    }

    public String getLink_tag() {
        return link_tag;
    }

    public String getMaxjia() {
        return maxjia;
    }

    public String getObj_content() {
        return obj_content;
    }

    public String getObj_id() {
        return obj_id;
    }

    public String getObj_type() {
        return obj_type;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getText() {
        return text;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }
}
