/*
 * Receives the final video info for a page, the second stage after VideoInfoSubscriber, and hands
 * it to PostActivity.playVideo, or calls showNoResource on error. Both callbacks do nothing unless
 * the activity is still active and the subscriber's pageId is not stale.
 */
package com.elneren.xiaoheihe.module.bbs;

import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.video.VideoInfoObj;
import com.elneren.xiaoheihe.network.ResultObserver;

class VideoInfoResultObserver extends ResultObserver<Result<VideoInfoObj>> {
    final VideoInfoSubscriber subscriber;

    VideoInfoResultObserver(VideoInfoSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onNext(Result<VideoInfoObj> response) {
        // The guard drops late results, for example for a page the user has left, so a stale
        // response can neither play a video nor show an error; super.onNext runs first, inside the
        // guard.
        if (this.subscriber.postActivity.isActive() && !this.subscriber.postActivity.isPageStale(this.subscriber.pageId)) {
            super.onNext(response);
            this.subscriber.postActivity.playVideo(response.getResult(), this.subscriber.pageId);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (this.subscriber.postActivity.isActive() && !this.subscriber.postActivity.isPageStale(this.subscriber.pageId)) {
            super.onError(e);
            this.subscriber.postActivity.showNoResource(this.subscriber.pageId);
        }
    }
}
