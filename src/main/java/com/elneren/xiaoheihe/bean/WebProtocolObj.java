package com.elneren.xiaoheihe.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A web protocol: the JSON a page sends in an "ixrilin://" link. Besides the fields every protocol
 * has, each protocol type carries its own keys; they are read by name from the JSON as received.
 */
@JsonAdapter(WebProtocolObj.RawJsonAdapterFactory.class)
public class WebProtocolObj implements Serializable {
    /** The headers and query of a request the page sends through the app (sendRequestV2). */
    private java.util.Map<String, String> headers;
    private boolean miniProgram;
    /** The page's network script ("network_js") is run. */
    private boolean network;
    private String protocol_type;
    private java.util.Map<String, String> query;
    private WebCfgObj webview;
    /** The protocol's JSON as received (kept as text, so it survives being passed in an Intent). */
    private String rawJson;

    public java.util.Map<String, String> getHeaders() {
        return headers;
    }

    public boolean isMiniProgram() {
        return miniProgram;
    }

    public boolean isNetwork() {
        return network;
    }

    public String getProtocol_type() {
        return protocol_type;
    }

    public java.util.Map<String, String> getQuery() {
        return query;
    }

    public WebCfgObj getWebview() {
        return webview;
    }

    /** The protocol's "data" as text. */
    public String getData() {
        return valueOf("data");
    }

    /** The value under key as text (an object or array as its JSON); null when absent or null. */
    public String valueOf(String key) {
        JsonElement value = element(key);
        if (value == null) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** The value under key read as clz; null when absent. */
    public <T> T objectOf(String key, Class<T> clz) {
        JsonElement value = element(key);
        return value == null ? null : new Gson().fromJson(value, clz);
    }

    /** The array under key with each item read as clz; null when absent or not an array. */
    public <T> ArrayList<T> listOf(String key, Class<T> clz) {
        JsonElement value = element(key);
        if (value == null || !value.isJsonArray()) {
            return null;
        }
        Gson gson = new Gson();
        ArrayList<T> list = new ArrayList<>();
        for (JsonElement item : value.getAsJsonArray()) {
            list.add(gson.fromJson(item, clz));
        }
        return list;
    }

    private JsonElement element(String key) {
        if (rawJson == null) {
            return null;
        }
        JsonElement value = JsonParser.parseString(rawJson).getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? null : value;
    }

    /** Reads the fields as usual and keeps the JSON; writes the kept JSON back unchanged. */
    static class RawJsonAdapterFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            TypeAdapter<T> fields = gson.getDelegateAdapter(this, type);
            TypeAdapter<JsonElement> trees = gson.getAdapter(JsonElement.class);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    if (value != null && ((WebProtocolObj) value).rawJson != null) {
                        trees.write(out, JsonParser.parseString(((WebProtocolObj) value).rawJson));
                    } else {
                        fields.write(out, value);
                    }
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    JsonElement tree = trees.read(in);
                    T value = fields.fromJsonTree(tree);
                    if (value != null && tree.isJsonObject()) {
                        ((WebProtocolObj) value).rawJson = tree.toString();
                    }
                    return value;
                }
            };
        }
    }
}
