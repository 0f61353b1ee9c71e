package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;

public class SteamIdInfoObj implements Serializable {
    private String account_year;
    private String avatar;
    private String avatar_frame;
    private String country_code;
    private String country_flag;
    private String distribute_play_time;
    private String distribute_price;
    private String friend_code;
    private String friend_code_show;
    private boolean gift_button;
    private String has_history;
    private String head_image;
    private String individuality_signature;
    private String inventory_open;
    private boolean invite_button;
    private String ixrilin_id;
    private String ixrilin_name;
    private int level;
    private String level_icon;
    private NewsObj news;
    private String nickname;
    private String online_state_url;
    private String personal_infomation_open;
    private String short_id;
    private String steam_avatar;
    private String steam_id;
    private String steam_name;
    private String steam_realname;
    private String steamid;

    public String getAccount_year() {
        return account_year;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatar_frame() {
        return avatar_frame;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getCountry_flag() {
        return country_flag;
    }

    public String getDistribute_play_time() {
        return distribute_play_time;
    }

    public String getDistribute_price() {
        return distribute_price;
    }

    public String getFriend_code() {
        return friend_code;
    }

    public String getFriend_code_show() {
        return friend_code_show;
    }

    public boolean isGift_button() {
        return gift_button;
    }

    public String getHas_history() {
        return has_history;
    }

    public String getHead_image() {
        return head_image;
    }

    public String getIndividuality_signature() {
        return individuality_signature;
    }

    public String getInventory_open() {
        return inventory_open;
    }

    public boolean isInvite_button() {
        return invite_button;
    }

    public String getIxrilin_id() {
        return ixrilin_id;
    }

    public String getIxrilin_name() {
        return ixrilin_name;
    }

    public int getLevel() {
        return level;
    }

    public String getLevel_icon() {
        return level_icon;
    }

    public NewsObj getNews() {
        return news;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOnline_state_url() {
        return online_state_url;
    }

    public String getPersonal_infomation_open() {
        return personal_infomation_open;
    }

    public String getShort_id() {
        return short_id;
    }

    public String getSteam_avatar() {
        return steam_avatar;
    }

    public String getSteam_id() {
        return steam_id;
    }

    public String getSteam_name() {
        return steam_name;
    }

    public String getSteam_realname() {
        return steam_realname;
    }

    public String getSteamid() {
        return steamid;
    }

    /** The friend's latest Steam profile change: type created, headimg, nickname, description or idfederation. */
    public static class NewsObj implements Serializable {
        private String type;

        public String getType() {
            return type;
        }
    }
}
