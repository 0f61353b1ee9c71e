package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;
import java.util.ArrayList;

public class BBSTopicMenusObj implements Serializable {
    /** A channel's search menu (bbs/app/topic/menu): one tab of the channel's search each. */
    private ArrayList<BBSTopicMenuObj> menus;

    public ArrayList<BBSTopicMenuObj> getMenus() {
        return menus;
    }
}
