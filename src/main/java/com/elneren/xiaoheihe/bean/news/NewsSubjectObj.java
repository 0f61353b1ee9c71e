package com.elneren.xiaoheihe.bean.news;

import java.io.Serializable;
import java.util.List;

public class NewsSubjectObj implements Serializable {
    private String click;
    private List<SubjectComponentObj> components;
    private String description;
    private String id;
    private String inner_img;
    private String inner_title;
    private String news_num;
    private String outer_img;
    private String outer_title;
    private String timestamp;

    public String getClick() {
        return click;
    }

    public List<SubjectComponentObj> getComponents() {
        return components;
    }

    public void setComponents(List<SubjectComponentObj> components) {
        this.components = components;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getInner_img() {
        return inner_img;
    }

    public String getInner_title() {
        return inner_title;
    }

    public void setInner_title(String inner_title) {
        this.inner_title = inner_title;
    }

    public String getNews_num() {
        return news_num;
    }

    public String getOuter_img() {
        return outer_img;
    }

    public String getOuter_title() {
        return outer_title;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
