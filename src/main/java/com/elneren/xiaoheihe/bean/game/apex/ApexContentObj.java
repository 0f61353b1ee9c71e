package com.elneren.xiaoheihe.bean.game.apex;

import com.elneren.xiaoheihe.bean.game.GameContentAdapterFactory;
import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;
import java.util.List;

@JsonAdapter(GameContentAdapterFactory.class)
public class ApexContentObj implements Serializable {
    private List<ApexContentBaseObj> content;
    private String title;
    private String type;

    public List<ApexContentBaseObj> getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
