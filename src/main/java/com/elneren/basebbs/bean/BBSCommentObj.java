package com.elneren.basebbs.bean;

import com.elneren.xiaoheihe.bean.account.User;

import java.io.Serializable;

public class BBSCommentObj implements Serializable {
    private String ad_report;
    private String commentid;
    private String create_at;
    private String desc_extra;
    private Object disable_interaction;
    private String expandHintClickSpan;
    private boolean expanded;
    private Object expandedTextBody;
    private String floor_num;
    private String foldHintClickSpan;
    private Object foldedTextBody;
    private String imgs;
    private String ip_location;
    private Object is_author_award;
    private Object is_cy;
    private String is_link_owner;
    private boolean is_local;
    private Object is_meaningless;
    private String is_support;
    private String originalTextBody;
    private Object replyid;
    private Object replyuser;
    private String text;
    private String top_comment;
    private String up;
    private User user;

    public String getAd_report() {
        return ad_report;
    }

    public String getCommentid() {
        return commentid;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getDesc_extra() {
        return desc_extra;
    }

    public Object getDisable_interaction() {
        return disable_interaction;
    }

    public String getExpandHintClickSpan() {
        return expandHintClickSpan;
    }

    public void setExpandHintClickSpan(String expandHintClickSpan) {
        this.expandHintClickSpan = expandHintClickSpan;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public Object getExpandedTextBody() {
        return expandedTextBody;
    }

    public void setExpandedTextBody(Object expandedTextBody) {
        this.expandedTextBody = expandedTextBody;
    }

    public String getFloor_num() {
        return floor_num;
    }

    public String getFoldHintClickSpan() {
        return foldHintClickSpan;
    }

    public void setFoldHintClickSpan(String foldHintClickSpan) {
        this.foldHintClickSpan = foldHintClickSpan;
    }

    public Object getFoldedTextBody() {
        return foldedTextBody;
    }

    public void setFoldedTextBody(Object foldedTextBody) {
        this.foldedTextBody = foldedTextBody;
    }

    public String getImgs() {
        return imgs;
    }

    public String getIp_location() {
        return ip_location;
    }

    public Object getIs_author_award() {
        return is_author_award;
    }

    public Object getIs_cy() {
        return is_cy;
    }

    public String getIs_link_owner() {
        return is_link_owner;
    }

    public boolean isIs_local() {
        return is_local;
    }

    public Object getIs_meaningless() {
        return is_meaningless;
    }

    public String getIs_support() {
        return is_support;
    }

    public void setIs_support(String is_support) {
        this.is_support = is_support;
    }

    public String getOriginalTextBody() {
        return originalTextBody;
    }

    public void setOriginalTextBody(String originalTextBody) {
        this.originalTextBody = originalTextBody;
    }

    public Object getReplyid() {
        return replyid;
    }

    public Object getReplyuser() {
        return replyuser;
    }

    public String getText() {
        return text;
    }

    public String getTop_comment() {
        return top_comment;
    }

    public void setUp(String up) {
        this.up = up;
    }

    public User getUser() {
        return user;
    }
}
