package com.elneren.xiaoheihe.bean.game.r6;

import com.elneren.xiaoheihe.bean.game.GameContentAdapterFactory;
import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;
import java.util.List;

@JsonAdapter(GameContentAdapterFactory.class)
public class R6ContentObj implements Serializable {
    private List<R6ContentBaseObj> content;
    private String title;
    private String type;

    public List<R6ContentBaseObj> getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
