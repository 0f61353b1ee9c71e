package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class GameScreenshotObj implements Serializable {
    private boolean checked;
    private String thumbnail;
    private String type;
    private String url;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
