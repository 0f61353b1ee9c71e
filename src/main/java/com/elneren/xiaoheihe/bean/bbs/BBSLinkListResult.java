package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.xiaoheihe.bean.Result;

/** The answer of a post list (bbs/app/link/list and its kin): the posts, and the user and channel cards put between them. */
public class BBSLinkListResult<T> extends Result<T> {
    private BBSRecommendUserObj recs;
    private BBSRecommendTopicObj rec_topics;

    public BBSRecommendUserObj getRecs() {
        return recs;
    }

    public BBSRecommendTopicObj getRec_topics() {
        return rec_topics;
    }
}
