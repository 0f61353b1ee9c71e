/*
 * Builds a floating bubble from an inflated layout that holds the avatar, owner-name and close
 * views. The expansion state lives in the expanded flag: the magnet listener sets it, and
 * updateControlsVisibility reads it. setView fills the avatar and name, attaches the magnet
 * listener, and binds the name and close views to join and exit click listeners for the given room
 * id. Until setView runs, the bubble has no magnet listener attached, so its click handling is not
 * active.
 */
package com.elneren.xiaoheihe.module.chatroom.widget;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.chatroom.activity.ChatRoomActivity;
import com.elneren.xiaoheihe.module.chatroom.manager.ChatRoomManager;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.view.floatingview.FloatingMagnetView;
import com.elneren.xiaoheihe.view.floatingview.MagnetViewListener;

/**
 * Floating magnet bubble for the current chat room. The first click expands it, showing the owner
 * name and close button, which show only while expanded; a click while expanded reopens the room.
 */
public class EnChatView extends FloatingMagnetView {

    /**
     * Starts false and is only ever set to true in this class, so once expanded the bubble stays
     * expanded.
     */
    private boolean expanded = false;

    private Context context;

    private Activity activity;

    private String roomId;

    private final ImageView avatarView;
    private final TextView ownerNameView;
    private final ImageView closeView;
    private final ViewGroup floatView;
    private MagnetViewListener magnetListener = new MagnetViewListener() {

        @Override
        public void onMagnetClick(FloatingMagnetView magnetView) {
            if (!expanded) {
                expanded = true;
                updateControlsVisibility();
                return;
            }
            // The intent is built from the room detail held by ChatRoomManager, not from the
            // roomId passed to setView.
            ResourceUtils.startActivity(context,ChatRoomActivity.createIntent(context, ChatRoomManager.getInstance(context).getRoomInfo().getmRoomDetail()));
        }

        @Override
        public void onMagnetRelease(FloatingMagnetView magnetView) {

        }
    };

    public EnChatView(@NonNull Context context) {
        super(context, null);
        this.context = context;
        inflate(context, R.layout.layout_chatroom_floating_view, this);
        avatarView = findViewById(R.id.iv_room_avatar);
        floatView = findViewById(R.id.vg_float_view);
        ownerNameView = findViewById(R.id.tv_room_owner_name);
        closeView = findViewById(R.id.iv_close);

        // Applies the initial collapsed state, so the name and close views are GONE before the
        // first layout.
        updateControlsVisibility();
    }

    private void updateControlsVisibility() {
        if (expanded) {
            ownerNameView.setVisibility(VISIBLE);
            closeView.setVisibility(VISIBLE);
        } else {
            ownerNameView.setVisibility(GONE);
            closeView.setVisibility(GONE);
        }
    }

    /**
     * Call this before relying on bubble clicks, because the magnet listener is attached here.
     * Calling it again rebinds the name and close listeners to the new room id. The avatar shows
     * default_avatar as its placeholder.
     */
    public void setView(String url,String title, String roomId) {
        this.roomId = roomId;
        ImageLoader.loadImageWithPlaceholder(url,
                avatarView, R.drawable.default_avatar);
        ownerNameView.setText(title);
        setMagnetViewListener(magnetListener);
        ownerNameView.setOnClickListener(new JoinRoomClickListener(roomId));
        closeView.setOnClickListener(new ExitRoomClickListener(roomId));
    }
}
