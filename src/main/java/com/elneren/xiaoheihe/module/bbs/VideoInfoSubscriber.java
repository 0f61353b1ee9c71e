/*
 * Handles the first video lookup for a page and decides how to get a playable address. A direct
 * video_url is played at once. A url_info map triggers a second request whose body VideoUrlMapper
 * turns into a getVideoInfo call, finished by VideoInfoResultObserver on the main thread. Any
 * other response, or an error, calls showNoResource. Every step checks that PostActivity is active
 * and pageId is not stale.
 */
package com.elneren.xiaoheihe.module.bbs;

import com.elneren.xiaoheihe.bean.video.VideoInfoObj;
import com.elneren.xiaoheihe.bean.video.VideoInfoResult;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

class VideoInfoSubscriber extends ResultObserver<VideoInfoResult<String>> {
    final PostActivity postActivity;
    /**
     * Identifies the page this lookup belongs to; it is passed on to the mapper and the second
     * observer so later stages can check it for staleness too.
     */
    final String pageId;

    VideoInfoSubscriber(PostActivity postActivity, String pageId) {
        this.postActivity = postActivity;
        this.pageId = pageId;
    }

    @Override
    public void onNext(VideoInfoResult<String> response) {
        // A response for an inactive activity or a stale page is ignored entirely, including the
        // call to super.onNext.
        if (this.postActivity.isActive() && !this.postActivity.isPageStale(this.pageId)) {
            super.onNext(response);
            Map<String, String> params = new HashMap();
            String url = "";
            if (response.getUrl_info() != null) {
                for (Map.Entry<String, String> entry : response.getUrl_info().entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // The key match ignores case, and each other entry becomes a request parameter
                    // with a space put before its value; {"Url":"a","k":"b"} gives url "a" and
                    // params {"k":" b"}. If several keys match, the last one met in iteration
                    // wins.
                    if ("url".equalsIgnoreCase(key)) {
                        url = value;
                    } else {
                        params.put(key, " " + value);
                    }
                }
                // A url_info map without a url key, or with an empty url, counts as no resource.
                if (StringUtils.isEmpty(url)) {
                    this.postActivity.showNoResource(this.pageId);
                } else {
                    // The disposable is registered with the activity; the network work runs on the
                    // io scheduler and the result is delivered on the Android main thread.
                    this.postActivity.addDisposable(ApiClient.createService(false).requestUrl(params, url, new HashMap(16)).flatMap(new VideoUrlMapper(this))
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new VideoInfoResultObserver(this)));
                }
            } else if (response.getVideo_url() != null) {
                VideoInfoObj videoInfoObj = new VideoInfoObj();
                videoInfoObj.setVideo_url(response.getVideo_url());
                this.postActivity.playVideo(videoInfoObj, this.pageId);
            } else {
                this.postActivity.showNoResource(this.pageId);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // Errors for an inactive activity or a stale page are ignored, the same way onNext ignores
        // their results.
        if (this.postActivity.isActive() && !this.postActivity.isPageStale(this.pageId)) {
            super.onError(e);
            this.postActivity.showNoResource(this.pageId);
        }
    }
}
