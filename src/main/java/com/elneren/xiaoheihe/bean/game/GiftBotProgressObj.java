package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;
import com.elneren.xiaoheihe.bean.EncryptionParamsObj;

import java.util.List;
import java.util.Map;

public class GiftBotProgressObj implements Serializable {
    private String bind_steamid_64;
    private String error_msg;
    private List<String> hb_bot_steamids;
    private Map<String, String> host;
    private String need_add_friends;
    private StoreLoginObj remember_store_login;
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

    public Map<String, String> getHost() {
        return host;
    }

    public String getNeed_add_friends() {
        return need_add_friends;
    }

    public StoreLoginObj getRemember_store_login() {
        return remember_store_login;
    }

    public String getState() {
        return state;
    }

    /** The Steam sign-in page's script, encrypted as the server's other scripts are. */
    public static class StoreLoginObj implements Serializable {
        private EncryptionParamsObj js;

        public EncryptionParamsObj getJs() {
            return js;
        }
    }
}
