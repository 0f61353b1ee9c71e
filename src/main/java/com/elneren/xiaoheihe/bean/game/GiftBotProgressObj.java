package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;
import java.util.List;

public class GiftBotProgressObj implements Serializable {
    private String bind_steamid_64;
    private String error_msg;
    private List<String> hb_bot_steamids;
    private List<Object> host;
    private String need_add_friends;
    private Object remember_store_login;
    private String state;

    public String getBind_steamid_64() {
        return bind_steamid_64;
    }

    public String getError_msg() {
        return error_msg;
    }

    public List<String> getHb_bot_steamids() {
        return hb_bot_steamids;
    }

    public List<Object> getHost() {
        return host;
    }

    public String getNeed_add_friends() {
        return need_add_friends;
    }

    public Object getRemember_store_login() {
        return remember_store_login;
    }

    public String getState() {
        return state;
    }
}
