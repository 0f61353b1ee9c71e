package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;
import java.util.List;

public class GameDetailTagWrapperObj implements Serializable {
    private List<GamePlatformInfoObj> platforms_list;
    private Object tag_info;
    private String type;

    public List<GamePlatformInfoObj> getPlatforms_list() {
        return platforms_list;
    }

    public void setPlatforms_list(List<GamePlatformInfoObj> platforms_list) {
        this.platforms_list = platforms_list;
    }

    public Object getTag_info() {
        return tag_info;
    }

    public void setTag_info(Object tag_info) {
        this.tag_info = tag_info;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
