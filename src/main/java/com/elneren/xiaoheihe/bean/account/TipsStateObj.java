package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;

public class TipsStateObj implements Serializable {
    private Object app_tabs;
    private String can_manager_account_quantity;
    private String eventlog104;
    private String hide_platforms;
    private String newcomer_notify_cooldown;
    private Object pwd_rule;
    private String style_switch;
    private Object tab_config;

    public Object getApp_tabs() {
        return app_tabs;
    }

    public String getCan_manager_account_quantity() {
        return can_manager_account_quantity;
    }

    public String getEventlog104() {
        return eventlog104;
    }

    public String getHide_platforms() {
        return hide_platforms;
    }

    public String getNewcomer_notify_cooldown() {
        return newcomer_notify_cooldown;
    }

    public Object getPwd_rule() {
        return pwd_rule;
    }

    public String getStyle_switch() {
        return style_switch;
    }

    public Object getTab_config() {
        return tab_config;
    }
}
