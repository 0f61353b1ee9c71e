package com.elneren.xiaoheihe.bean;

import com.google.gson.JsonElement;

import java.io.Serializable;

/** The answer handed to a web page's httpCallback: the request's id and the server's JSON. */
public class WebCallbackObj implements Serializable {
    private JsonElement content;
    private String id;

    public void setContent(JsonElement content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }
}
