package com.elneren.xiaoheihe.bean.favour;

import com.elneren.xiaoheihe.bean.game.fn.FnContentBaseObj;

import java.io.Serializable;
import java.util.List;

public class HistoryContentObj implements Serializable {
    private boolean checked;
    private List<FnContentBaseObj> content;
    private String id;
    private String timestamp;
    private String type;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<FnContentBaseObj> getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }
}
