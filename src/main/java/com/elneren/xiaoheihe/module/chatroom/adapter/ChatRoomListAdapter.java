package com.elneren.xiaoheihe.module.chatroom.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.chatroom.ChatRoomInfoObj;
import com.elneren.xiaoheihe.utils.ImageLoader;

import java.util.List;

/** Room cards of the lobby and the history: name, topic, owner and people in it; a tap enters. */
public class ChatRoomListAdapter extends BaseRecyclerAdapter<ChatRoomInfoObj> {
    private final ChatRoomAdapter chatRoomAdapter;

    public ChatRoomListAdapter(Context context, List<ChatRoomInfoObj> rooms, int layoutId, ChatRoomAdapter chatRoomAdapter) {
        super(context, rooms, layoutId);
        this.chatRoomAdapter = chatRoomAdapter;
    }

    @Override
    public void convert(ViewHolder holder, ChatRoomInfoObj room) {
        holder.setText(R.id.tv_name, room.getName());
        holder.setText(R.id.tv_topic, room.getTopic_info() != null ? room.getTopic_info().getName() : "");
        holder.setText(R.id.tv_user_count, room.getUser_count());
        if (room.getIxrilin_info() != null) {
            ImageLoader.loadImageWithPlaceholder(room.getIxrilin_info().getAvartar(), holder.getView(R.id.iv_avatar), R.drawable.default_avatar);
        } else {
            ImageLoader.loadImageWithPlaceholder(null, holder.getView(R.id.iv_avatar), R.drawable.default_avatar);
        }
        holder.itemView.setOnClickListener(v -> chatRoomAdapter.joinRoom(room));
    }
}
