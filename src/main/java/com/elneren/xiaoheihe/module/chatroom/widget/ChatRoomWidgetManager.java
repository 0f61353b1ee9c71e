package com.elneren.xiaoheihe.module.chatroom.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * The room's floating bubble, shown over other pages while the user is still in a room. Entering
 * a room releases it.
 */
public class ChatRoomWidgetManager {
    private static final ChatRoomWidgetManager INSTANCE = new ChatRoomWidgetManager();

    private View floatingView;

    public static ChatRoomWidgetManager getInstance() {
        return INSTANCE;
    }

    /** Takes the bubble off the page that shows it. */
    public void release() {
        if (floatingView != null && floatingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) floatingView.getParent()).removeView(floatingView);
        }
        floatingView = null;
    }
}
