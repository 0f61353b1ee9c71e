package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;
import java.util.List;

public class HtmlLinkContentObj implements Serializable {
    private String content;
    private String desc;
    private List<BBSTextObj> imgs;
    private String subject_ids;
    private String title;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDesc() {
        return desc;
    }

    public List<BBSTextObj> getImgs() {
        return imgs;
    }

    public String getSubject_ids() {
        return subject_ids;
    }

    public String getTitle() {
        return title;
    }
}
