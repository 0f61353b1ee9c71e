package com.elneren.xiaoheihe.module.news;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.network.ResultObserver;

/** The answer to adding the news to the favourites: the star follows the news's new state. */
class FavourOnSubscriber extends ResultObserver<Result> {
    private final NewsActivity activity;

    FavourOnSubscriber(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Result result) {
        activity.news.setFavour(true);
        activity.getTitleBar().setActionXIcon(R.drawable.star_on);
    }
}
