package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

/** Stand-in for OkGo 3 (com.lzy.net:okgo, not served): the entry point that builds requests. */
public class OkGo {
    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }
}
