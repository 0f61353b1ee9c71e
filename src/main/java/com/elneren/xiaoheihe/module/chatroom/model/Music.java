package com.elneren.xiaoheihe.module.chatroom.model;

import com.elneren.basebbs.bean.BBSUserInfoObj;

import java.io.Serializable;

/**
 * A background music track of a chat room: from the server (with id and uploader) or found on
 * the device (name, singer and size in bytes only).
 */
public class Music implements Serializable {
    private static final long serialVersionUID = 1L;

    private String music_id;
    private String name;
    private String singer;
    private String size;
    private BBSUserInfoObj upload_user;

    public String getMusic_id() {
        return music_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public BBSUserInfoObj getUpload_user() {
        return upload_user;
    }
}
