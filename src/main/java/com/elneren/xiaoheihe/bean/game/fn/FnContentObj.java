package com.elneren.xiaoheihe.bean.game.fn;

import com.elneren.xiaoheihe.bean.game.GameContentAdapterFactory;
import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;
import java.util.List;

@JsonAdapter(GameContentAdapterFactory.class)
public class FnContentObj implements Serializable {
    private List<FnContentBaseObj> content;
    private String title;
    private String type;

    public List<FnContentBaseObj> getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
