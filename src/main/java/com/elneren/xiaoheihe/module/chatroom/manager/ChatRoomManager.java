package com.elneren.xiaoheihe.module.chatroom.manager;

import android.content.Context;

import com.elneren.xiaoheihe.module.chatroom.model.ChannelData;

/**
 * The app's one voice chat room session: the room the user is in (its detail, seats, members and
 * messages in ChannelData), shared by the lobby, the room screen and the room's tool pages.
 */
public class ChatRoomManager {
    private static ChatRoomManager instance;

    private final Context context;
    private final ChannelData roomInfo = new ChannelData();

    private ChatRoomManager(Context context) {
        this.context = context;
    }

    public static synchronized ChatRoomManager getInstance(Context context) {
        if (instance == null) {
            instance = new ChatRoomManager(context.getApplicationContext());
        }
        return instance;
    }

    /** The current room's data; its room id is null while the user is in no room. */
    public ChannelData getRoomInfo() {
        return roomInfo;
    }
}
