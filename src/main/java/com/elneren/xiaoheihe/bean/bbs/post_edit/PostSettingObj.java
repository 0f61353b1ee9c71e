package com.elneren.xiaoheihe.bean.bbs.post_edit;

import java.io.Serializable;

public class PostSettingObj implements Serializable {
    private String _edit;
    private String articleAuth;
    private String articleReprintTips;
    private String articleType;
    private String checkedTopics;
    private String headLine;
    private String is_edit;
    private String localPostDeclarationV2Obj;
    private String post_plan;
    private String post_plan_apply;
    private String schedulePostTimeMs;
    private Object select_post_plan;
    private String setSelect_post_plan;
    private String source;
    private String thumbImageObj;
    private String view_limit;

    public void set_edit(String _edit) {
        this._edit = _edit;
    }

    public String getArticleAuth() {
        return articleAuth;
    }

    public void setArticleAuth(String articleAuth) {
        this.articleAuth = articleAuth;
    }

    public String getArticleReprintTips() {
        return articleReprintTips;
    }

    public void setArticleReprintTips(String articleReprintTips) {
        this.articleReprintTips = articleReprintTips;
    }

    public String getArticleType() {
        return articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public void setCheckedTopics(String checkedTopics) {
        this.checkedTopics = checkedTopics;
    }

    public String getHeadLine() {
        return headLine;
    }

    public void setHeadLine(String headLine) {
        this.headLine = headLine;
    }

    public String getIs_edit() {
        return is_edit;
    }

    public String getLocalPostDeclarationV2Obj() {
        return localPostDeclarationV2Obj;
    }

    public String getPost_plan() {
        return post_plan;
    }

    public void setPost_plan(String post_plan) {
        this.post_plan = post_plan;
    }

    public void setPost_plan_apply(String post_plan_apply) {
        this.post_plan_apply = post_plan_apply;
    }

    public String getSchedulePostTimeMs() {
        return schedulePostTimeMs;
    }

    public void setSchedulePostTimeMs(String schedulePostTimeMs) {
        this.schedulePostTimeMs = schedulePostTimeMs;
    }

    public Object getSelect_post_plan() {
        return select_post_plan;
    }

    public String getSetSelect_post_plan() {
        return setSelect_post_plan;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getThumbImageObj() {
        return thumbImageObj;
    }

    public void setThumbImageObj(String thumbImageObj) {
        this.thumbImageObj = thumbImageObj;
    }

    public String getView_limit() {
        return view_limit;
    }

    public void setView_limit(String view_limit) {
        this.view_limit = view_limit;
    }
}
