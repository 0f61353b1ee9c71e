package com.elneren.xiaoheihe.util;

import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;

import io.reactivex.schedulers.Schedulers;

/** Reports sent on the side, whose answers nobody waits for. */
public class ApiUtils {

    /** Sends the posts seen (and how long) as the JSON of a BBSLinkViewTimeObj. */
    public static void reportViewTime(String data) {
        ApiClient.getApi().reportLinkViewTime(data, null, null, String.valueOf(System.currentTimeMillis() / 1000))
                .subscribeOn(Schedulers.io()).subscribe(new ResultObserver<>());
    }
}
