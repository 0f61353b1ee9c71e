package com.elneren.xiaoheihe.network;

import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.utils.JsonUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The way to the app's server. Its address is the JVM system property app.server when set
 * (e.g. http://127.0.0.1:8080/), else BASE_URL.
 */
public class ApiClient {
    public static final String BASE_URL = "https://api.app.example/";
    private static ApiService api;
    private static String apiUrl;

    public static String getBaseUrl() {
        return System.getProperty("app.server", BASE_URL);
    }

    public static synchronized ApiService getApi() {
        String url = getBaseUrl();
        if (api == null || !url.equals(apiUrl)) {
            api = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(new StatusConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create(JsonUtils.getGson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            apiUrl = url;
        }
        return api;
    }

    /** Answers as plain text, from full addresses (@Url); callers pass false, which changes nothing. */
    public static RawService getRawService(boolean flag) {
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(new Converter.Factory() {
                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                        return type == String.class ? (Converter<ResponseBody, String>) ResponseBody::string : null;
                    }
                })
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(RawService.class);
    }

    /**
     * For Steam Web API calls, which pass full addresses (@Url), so the app's client serves them.
     * Callers pass false; the flag changes nothing here.
     */
    public static ApiService getSteamApi(boolean flag) {
        return getApi();
    }

    /**
     * An answer whose status is neither "ok" nor "auth" (the captcha request that callers handle
     * in onNext) reaches the caller's onError as an ApiException.
     */
    static final class StatusConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            Converter<ResponseBody, Object> next = retrofit.nextResponseBodyConverter(this, type, annotations);
            return body -> {
                Object value = next.convert(body);
                if (value instanceof Result) {
                    Result<?> result = (Result<?>) value;
                    if (!"ok".equals(result.getStatus()) && !"auth".equals(result.getStatus())) {
                        throw new ApiException(result);
                    }
                }
                return value;
            };
        }
    }
}
