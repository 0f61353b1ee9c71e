package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

/** A marked piece of an editor's text (an @ mention or a #hashtag#): its kind, where it starts, its text and the id it names. */
public class HighlightInfo implements Serializable {
    private String type;
    private int start;
    private String text;
    private String id;

    public HighlightInfo(String type, int start, String text) {
        this(type, start, text, null);
    }

    public HighlightInfo(String type, int start, String text, String id) {
        this.type = type;
        this.start = start;
        this.text = text;
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public int getStart() {
        return start;
    }

    public String getText() {
        return text;
    }

    public String getId() {
        return id;
    }
}
