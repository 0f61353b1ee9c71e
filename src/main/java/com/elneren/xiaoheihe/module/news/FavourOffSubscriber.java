package com.elneren.xiaoheihe.module.news;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.network.ResultObserver;

/** The answer to taking the news out of the favourites: the star follows the news's new state. */
class FavourOffSubscriber extends ResultObserver<Result> {
    private final NewsActivity activity;

    FavourOffSubscriber(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Result result) {
        activity.news.setFavour(false);
        activity.getTitleBar().setActionXIcon(R.drawable.star_off);
    }
}
