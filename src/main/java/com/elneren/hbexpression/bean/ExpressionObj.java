package com.elneren.hbexpression.bean;

import java.io.Serializable;

public class ExpressionObj implements Serializable {
    private String emoji_key;
    private String name;
    private String pic_url;
    private String topic_id;
    private String url;

    public ExpressionObj() {
    }

    /** An expression picked by its key (the app's panel knows no more of it). */
    public ExpressionObj(String emoji_key) {
        this.emoji_key = emoji_key;
    }

    public String getEmoji_key() {
        return emoji_key;
    }

    public String getName() {
        return name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public String getUrl() {
        return url;
    }
}
