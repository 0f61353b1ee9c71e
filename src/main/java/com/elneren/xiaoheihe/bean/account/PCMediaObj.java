package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;

public class PCMediaObj implements Serializable {
    /** itemType of a media (the server leaves it 0) and of a date heading the list adds. */
    public static final int ITEM_TYPE_ITEM = 0;
    public static final int ITEM_TYPE_SECTION = 1;

    private boolean checked;
    private String create_time;
    private String duration;
    private String id;
    private int index;
    private int itemType;
    private String thumb;
    private String type;
    private String url;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getThumb() {
        return thumb;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
