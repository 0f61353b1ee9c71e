/*
 * Pairs a user id with a Music object for the room's background music; both can be replaced
 * through setters.
 */
package com.elneren.xiaoheihe.module.chatroom.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the default one changes with the class shape.
 */
public class RoomBgmInfo implements Serializable {
    private String userId;
    private Music music;

    public RoomBgmInfo(String userId, Music music) {
        this.userId = userId;
        this.music = music;
    }

    public Music getMusic() {
        return music;
    }

    public String getUserId() {
        return userId;
    }

    public void setMusic(Music music) {
        this.music = music;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
