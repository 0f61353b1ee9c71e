package com.elneren.xiaoheihe.bean.chatroom;

import java.io.Serializable;
import java.util.List;

public class ChatRoomMusicsObj implements Serializable {
    private List<com.elneren.xiaoheihe.module.chatroom.model.Music> musics;

    public List<com.elneren.xiaoheihe.module.chatroom.model.Music> getMusics() {
        return musics;
    }
}
