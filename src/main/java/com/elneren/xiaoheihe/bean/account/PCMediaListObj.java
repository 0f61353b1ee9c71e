package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;
import java.util.List;

public class PCMediaListObj implements Serializable {
    private List<PCMediaObj> media;
    private User user;

    public List<PCMediaObj> getMedia() {
        return media;
    }

    public User getUser() {
        return user;
    }
}
