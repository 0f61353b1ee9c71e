package com.lzy.okgo.request;

/** Stand-in for OkGo 3's GetRequest (library not served): a GET of one URL. */
public class GetRequest<T> {
    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
