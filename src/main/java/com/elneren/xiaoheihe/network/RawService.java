package com.elneren.xiaoheihe.network;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/** Requests whose answer is used as plain text (e.g. a video's address fetched from its url_info). */
public interface RawService {
    @GET
    Observable<String> fetchUrl(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap Map<String, String> maps);
}
