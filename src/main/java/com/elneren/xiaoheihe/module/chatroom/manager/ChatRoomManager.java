package com.elneren.xiaoheihe.module.chatroom.manager;

import android.content.Context;

import com.elneren.xiaoheihe.module.chatroom.model.ChannelData;
import com.elneren.xiaoheihe.module.chatroom.model.Message;
import com.elneren.xiaoheihe.module.chatroom.presenter.ChatRoomView;
import com.elneren.xiaoheihe.utils.UserUtils;

import io.agora.rtm.ResultCallback;

/**
 * The app's one voice chat room session: the room the user is in (its detail, seats, members and
 * messages in ChannelData), shared by the lobby, the room screen and the room's tool pages.
 */
public class ChatRoomManager {
    private static ChatRoomManager instance;

    private final Context context;
    private final ChannelData roomInfo = new ChannelData();
    /** The room screen; null while no room screen is open. */
    private ChatRoomView view;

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

    public void setView(ChatRoomView view) {
        this.view = view;
    }

    /**
     * Sends an order (Message.ORDER_TYPE_*) to one user of the room. The messaging server can't be
     * had, so the order reaches users on this machine only: the room screen gets it when the user
     * is the one logged in here.
     */
    public void sendCommand(String peerId, String orderType, String content, ResultCallback<Void> callback) {
        Message message = new Message(orderType, content, UserUtils.getUserId());
        if (view != null && UserUtils.isCurrentUser(peerId)) {
            view.onMessageReceived(message, false);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
