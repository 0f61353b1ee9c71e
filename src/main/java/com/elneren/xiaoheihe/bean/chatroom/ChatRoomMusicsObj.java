package com.elneren.xiaoheihe.bean.chatroom;

import java.io.Serializable;
import java.util.List;

public class ChatRoomMusicsObj implements Serializable {
    private List<Object> musics;

    public List<Object> getMusics() {
        return musics;
    }
}
