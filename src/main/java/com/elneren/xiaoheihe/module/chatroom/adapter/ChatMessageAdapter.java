package com.elneren.xiaoheihe.module.chatroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.chatroom.manager.ChatRoomManager;
import com.elneren.xiaoheihe.module.chatroom.model.GiftMessageInfo;
import com.elneren.xiaoheihe.module.chatroom.model.Message;
import com.elneren.xiaoheihe.utils.ImageLoader;

import java.util.List;

/**
 * The room's public screen: the messages of the current room (ChatRoomManager's room data), the
 * room's tips and welcome text on top. Texts show sender and text, images the first picture, gifts
 * who sent what to whom; a tap on the sender opens his card.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.ViewHolder> {

    public interface MessageClickListener {
        void onUserAvatarClick(String userId);
    }

    private final Context context;
    private MessageClickListener listener;

    public ChatMessageAdapter(Context context) {
        this.context = context;
    }

    public void setMessageClickListener(MessageClickListener listener) {
        this.listener = listener;
    }

    private List<Message> messages() {
        return ChatRoomManager.getInstance(context).getRoomInfo().getMessageList();
    }

    /** The latest gift message, or null while the room has none. */
    public Message getGiftMessage() {
        List<Message> list = messages();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getMessageType() == Message.MESSAGE_TYPE_GIFT && list.get(i).getGift() != null) {
                return list.get(i);
            }
        }
        return null;
    }

    /** Where the room's welcome text stands, -1 when it isn't shown. */
    public int getDescMessagePosition() {
        return indexOfSendType(Message.MESSAGE_SENDER_DESC);
    }

    /** Where the room's tips stand, -1 when they aren't shown. */
    public int getTipsMessagePosition() {
        return indexOfSendType(Message.MESSAGE_SENDER_TIPS);
    }

    private int indexOfSendType(String sendType) {
        List<Message> list = messages();
        for (int i = 0; i < list.size(); i++) {
            if (sendType.equals(list.get(i).getSendType())) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chatroom_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Message message = messages().get(position);
        boolean fromUser = message.getSendType() == null && message.getSendId() != null;
        holder.name.setVisibility(fromUser ? View.VISIBLE : View.GONE);
        holder.name.setText(message.getSendName());
        holder.name.setOnClickListener(fromUser && listener != null ? v -> listener.onUserAvatarClick(message.getSendId()) : null);
        holder.image.setVisibility(View.GONE);
        holder.content.setVisibility(View.VISIBLE);
        if (message.getMessageType() == Message.MESSAGE_TYPE_IMG && message.getContent() != null) {
            holder.content.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(message.getContent().split(",")[0], holder.image);
        } else if (message.getMessageType() == Message.MESSAGE_TYPE_GIFT && message.getGift() != null) {
            GiftMessageInfo gift = message.getGift();
            String receiver = gift.getReceivers() != null && !gift.getReceivers().isEmpty() ? gift.getReceivers().get(0).getName() : "";
            holder.content.setText("送给 " + receiver + " " + (gift.getGiftItem() != null ? gift.getGiftItem().getName() : "") + " ×" + message.getContent());
        } else {
            holder.content.setText(message.getContent());
        }
    }

    @Override
    public int getItemCount() {
        return messages().size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView content;
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            content = itemView.findViewById(R.id.tv_content);
            image = itemView.findViewById(R.id.iv_image);
        }
    }
}
