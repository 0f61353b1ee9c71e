package com.elneren.xiaoheihe.module.chatroom.manager;

/** The background-music page's view of the room's player. */
public interface MusicPlayerListener {
    void onMusicStart();

    void onMusicStateChanged();

    void onMusicError(int errorCode);

    void onMusicFinish();
}
