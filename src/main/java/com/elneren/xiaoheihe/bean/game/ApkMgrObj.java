package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;
import java.util.List;

public class ApkMgrObj implements Serializable {
    private int itemType;
    private com.lzy.okserver.download.DownloadTask task;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public com.lzy.okserver.download.DownloadTask getTask() {
        return task;
    }

    public void setTask(com.lzy.okserver.download.DownloadTask task) {
        this.task = task;
    }
}
