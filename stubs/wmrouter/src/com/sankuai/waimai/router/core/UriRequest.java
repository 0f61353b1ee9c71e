package com.sankuai.waimai.router.core;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for WMRouter's UriRequest (library not served): a URI, its context and named fields. */
public class UriRequest {
    private final Context context;
    private final Uri uri;
    private final Map<String, Object> fields = new HashMap<>();

    public UriRequest(Context context, String uri) {
        this.context = context;
        this.uri = Uri.parse(uri);
    }

    public Context getContext() {
        return context;
    }

    public Uri getUri() {
        return uri;
    }

    public <T> UriRequest putField(String key, T value) {
        fields.put(key, value);
        return this;
    }

    public <T> T getField(Class<T> type, String key) {
        return getField(type, key, null);
    }

    public <T> T getField(Class<T> type, String key, T defaultValue) {
        Object value = fields.get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }
}
