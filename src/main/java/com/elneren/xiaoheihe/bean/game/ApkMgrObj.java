package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;
import java.util.List;

public class ApkMgrObj implements Serializable {
    private int itemType;
    private List<Object> task;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public List<Object> getTask() {
        return task;
    }

    public void setTask(List<Object> task) {
        this.task = task;
    }
}
