package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class BindInfoObj implements Serializable {
    private String game_bind_logo;
    private String game_stat;
    private String help_url_value;
    private String protocol;
    private String server;

    public String getGame_bind_logo() {
        return game_bind_logo;
    }

    public String getGame_stat() {
        return game_stat;
    }

    public String getHelp_url_value() {
        return help_url_value;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getServer() {
        return server;
    }
}
