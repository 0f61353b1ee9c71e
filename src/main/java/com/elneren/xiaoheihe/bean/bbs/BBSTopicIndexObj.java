package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.xiaoheihe.bean.KeyDescObj;

import java.io.Serializable;
import java.util.List;

public class BBSTopicIndexObj implements Serializable {
    private BBSTopicCategoryObj follow;
    private String follow_count;
    private String notify;
    private String plan_protocol;
    private BBSPostArticleAlertObj post_article_alert;
    private Object post_article_notify;
    private List<KeyDescObj> post_article_plan;
    private String post_article_plan_notice;
    private Object post_link_notify;
    private KeyDescObj tips;
    private String title_notify;
    private BBSTopicCategoryObj topics;
    private List<BBSTopicCategoryObj> topics_list;

    public BBSTopicCategoryObj getFollow() {
        return follow;
    }

    public String getFollow_count() {
        return follow_count;
    }

    public String getNotify() {
        return notify;
    }

    public String getPlan_protocol() {
        return plan_protocol;
    }

    public BBSPostArticleAlertObj getPost_article_alert() {
        return post_article_alert;
    }

    public Object getPost_article_notify() {
        return post_article_notify;
    }

    public List<KeyDescObj> getPost_article_plan() {
        return post_article_plan;
    }

    public String getPost_article_plan_notice() {
        return post_article_plan_notice;
    }

    public Object getPost_link_notify() {
        return post_link_notify;
    }

    public KeyDescObj getTips() {
        return tips;
    }

    public String getTitle_notify() {
        return title_notify;
    }

    public BBSTopicCategoryObj getTopics() {
        return topics;
    }

    public List<BBSTopicCategoryObj> getTopics_list() {
        return topics_list;
    }
}
