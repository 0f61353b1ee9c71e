/*
 * Turns the raw response body from the second video request into a getVideoInfo call for the same
 * page, sent as the subscriber's pageId plus the body text. Used in VideoInfoSubscriber's flatMap
 * step, so its Observable's result reaches VideoInfoResultObserver.
 */
package com.elneren.xiaoheihe.module.bbs;

import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.video.VideoInfoObj;
import com.elneren.xiaoheihe.network.ApiClient;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

class VideoUrlMapper implements Function<ResponseBody, io.reactivex.ObservableSource<Result<VideoInfoObj>>> {
    final VideoInfoSubscriber subscriber;

    VideoUrlMapper(VideoInfoSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public io.reactivex.ObservableSource<Result<VideoInfoObj>> apply(@NonNull ResponseBody resultInfo) throws Exception {
        // string() reads the whole body into memory; if it throws, the exception reaches
        // VideoInfoResultObserver.onError, which shows no resource.
        return ApiClient.getApi().getVideoInfo(this.subscriber.pageId, resultInfo.string());
    }
}
