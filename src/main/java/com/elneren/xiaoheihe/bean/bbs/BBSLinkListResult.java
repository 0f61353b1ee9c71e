package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

/** The answer of a post list (bbs/app/link/list and its kin): the posts, and the user and channel cards put between them. */
public class BBSLinkListResult<T> implements Serializable {
    private String status;
    private String msg;
    private T result;
    private BBSRecommendUserObj recs;
    private BBSRecommendTopicObj rec_topics;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public BBSRecommendUserObj getRecs() {
        return recs;
    }

    public BBSRecommendTopicObj getRec_topics() {
        return rec_topics;
    }
}
