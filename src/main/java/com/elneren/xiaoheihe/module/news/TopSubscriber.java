package com.elneren.xiaoheihe.module.news;

import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.network.ResultObserver;

/** The answer to the share record of a news item; the screen shows nothing of it. */
class TopSubscriber extends ResultObserver<Result> {
    TopSubscriber(NewsActivity activity) {
    }
}
