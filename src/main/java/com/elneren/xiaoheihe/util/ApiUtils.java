package com.elneren.xiaoheihe.util;

import com.elneren.xiaoheihe.network.ApiClient;

import io.reactivex.schedulers.Schedulers;

/** Requests the older list pages send without waiting for an answer. */
public class ApiUtils {
    /** Sends a batch of view records (BBSLinkViewTimeObj as JSON); a failure is dropped. */
    public static void uploadViewData(String data) {
        ApiClient.getApi().reportLinkViewTime(data, null, null, String.valueOf(TimeUtils.getCurrentTime()))
                .subscribeOn(Schedulers.io())
                .subscribe(result -> { }, error -> { });
    }
}
