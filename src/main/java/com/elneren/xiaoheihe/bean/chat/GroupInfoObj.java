package com.elneren.xiaoheihe.bean.chat;

import java.io.Serializable;
import java.util.List;

public class GroupInfoObj implements Serializable {
    private String avatar;
    private String can_remove_members;
    private List<String> get_steam_online_status;
    private String id;
    private String member_count;
    private String name;
    private String show_rank;
    private List<GroupUserObj> users;

    public String getAvatar() {
        return avatar;
    }

    public String getCan_remove_members() {
        return can_remove_members;
    }

    public List<String> getGet_steam_online_status() {
        return get_steam_online_status;
    }

    public String getId() {
        return id;
    }

    public String getMember_count() {
        return member_count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShow_rank() {
        return show_rank;
    }

    public List<GroupUserObj> getUsers() {
        return users;
    }
}
