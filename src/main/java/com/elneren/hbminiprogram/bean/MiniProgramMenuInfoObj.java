package com.elneren.hbminiprogram.bean;

import com.elneren.xiaoheihe.bean.ShareInfoObj;

import java.io.Serializable;

public class MiniProgramMenuInfoObj implements Serializable {
    private String app_icon;
    private String app_name;
    private String can_add_to_my_list;
    private String desktop_info;
    private String developer_name;
    private String developer_protocol;
    private String is_my_mini_app;
    private String menu_buttons;
    private Object menu_info;
    private ShareInfoObj share_info;
    private Object topic_info;

    public String getApp_icon() {
        return app_icon;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getCan_add_to_my_list() {
        return can_add_to_my_list;
    }

    public String getDesktop_info() {
        return desktop_info;
    }

    public String getDeveloper_name() {
        return developer_name;
    }

    public String getDeveloper_protocol() {
        return developer_protocol;
    }

    public String getIs_my_mini_app() {
        return is_my_mini_app;
    }

    public String getMenu_buttons() {
        return menu_buttons;
    }

    public Object getMenu_info() {
        return menu_info;
    }

    public ShareInfoObj getShare_info() {
        return share_info;
    }

    public Object getTopic_info() {
        return topic_info;
    }
}
