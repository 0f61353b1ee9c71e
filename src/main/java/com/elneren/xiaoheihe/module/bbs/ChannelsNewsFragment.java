package com.elneren.xiaoheihe.module.bbs;

import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.news.ConceptFeedsResult;
import com.elneren.xiaoheihe.module.news.NewsTagListFragment;
import com.elneren.xiaoheihe.network.ApiClient;

import io.reactivex.Observable;

/**
 * The news of the channels the user follows.
 */
public class ChannelsNewsFragment extends NewsTagListFragment {
    /** The followed channels' news is a list of its own, never the recommended feed. */
    @Override
    protected boolean showsRecommendFeed() {
        return false;
    }

    @Override
    protected boolean showsNewsTags() {
        return false;
    }

    @Override
    protected Observable<Result<ConceptFeedsResult>> request() {
        return ApiClient.getApi().getConceptFeeds(1, "1", null);
    }
}
