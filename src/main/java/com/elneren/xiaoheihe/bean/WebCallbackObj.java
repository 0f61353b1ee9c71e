package com.elneren.xiaoheihe.bean;

import com.elneren.xiaoheihe.bean.game.fn.FnContentBaseObj;

import java.io.Serializable;
import java.util.List;

public class WebCallbackObj implements Serializable {
    private List<FnContentBaseObj> content;
    private String id;

    public void setContent(List<FnContentBaseObj> content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }
}
