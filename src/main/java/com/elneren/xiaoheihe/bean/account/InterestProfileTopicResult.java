package com.elneren.xiaoheihe.bean.account;

import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;

import java.io.Serializable;
import java.util.List;

/** The topics of the chosen interest groups: those already followed, then the recommended ones. */
public class InterestProfileTopicResult implements Serializable {
    private String title;
    private String desc;
    private List<BBSTopicObj> followed;
    private List<BBSTopicObj> recommends;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public List<BBSTopicObj> getFollowed() {
        return followed;
    }

    public List<BBSTopicObj> getRecommends() {
        return recommends;
    }
}
