/*
 * Renders the chat-room seat grid, one cell per entry of the room's seat array, which is read from
 * ChatRoomManager once when the adapter is built. A full bind draws one of four looks: closed,
 * open but empty or offline, occupied, or a null seat. A muted seat then replaces the tag icon.
 * notifySeatChanged maps a seat id to its array index and asks for either a full rebind or, with
 * anim, a payload bind that only calls postShow on the SpreadView. Clicks go to one
 * OnSeatClickListener with the cell's root view, its position and the Seat captured at bind time.
 */
package com.elneren.xiaoheihe.module.chatroom.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.chatroom.manager.ChatRoomManager;
import com.elneren.xiaoheihe.module.chatroom.model.ChannelData;
import com.elneren.xiaoheihe.module.chatroom.model.Member;
import com.elneren.xiaoheihe.module.chatroom.model.Seat;
import com.elneren.xiaoheihe.module.chatroom.widget.SpreadView;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.DrawableUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.util.List;

// 上麦列表布局
public class SeatGridAdapter extends RecyclerView.Adapter<SeatGridAdapter.ViewHolder> {

    private Context context;
    /**
     * Positions are indices into this object's seat array. getItemCount and notifySeatChanged
     * guard against null; with null the grid is empty, so onBindViewHolder is not reached.
     */
    private ChannelData channelData;
    private LayoutInflater inflater;
    private OnSeatClickListener listener;

    public SeatGridAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        // The adapter keeps this reference and never reads room info again.
        channelData = ChatRoomManager.getInstance(context).getRoomInfo();
    }

    @NonNull
    @Override
    public SeatGridAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.layout_item_seat, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int p, @NonNull List<Object> payloads) {
        LogUtils.printLog("zzzzspeakertest","onBindViewHolder  payloads");
        // Any non-empty payload comes from notifySeatChanged with anim set (it passes true). Only
        // the spread animation is started and the rest of the cell is left as it is. An empty list
        // falls through to super, which calls the two-argument bind below.
        if (payloads.size() > 0) {
            holder.vg_state.postShow();
        } else {
            super.onBindViewHolder(holder, p, payloads);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Entries can be null; that case is drawn as an empty mic further down.
        Seat seat = channelData.getSeatArray()[position];

        LogUtils.printLog("zzzzspeakertest","onBindViewHolder  p=="+position);

        // Translucent rounded placeholder (25dp radius) used as the avatar for closed and empty
        // seats.
        GradientDrawable bgDrawable = DrawableUtils.getRoundRectDrawable(context, R.color.white_alpha10, DisplayUtils.dp2px(context, 25.0f));
        GradientDrawable stateBg = DrawableUtils.getRoundRectDrawable(context, R.color.lowest_discount_color, DisplayUtils.dp2px(context, 8.0f));
        holder.vg_state.setBackground(stateBg);
        // Hidden on every full bind, so a recycled cell does not keep a previous state view.
        holder.vg_state.setVisibility(View.GONE);

        // Seat numbers are 1-based: position 0 shows "1".
        holder.tv_seat_number.setText(String.valueOf(position + 1));
        //seatnumber

        if (seat != null) {
            LogUtils.printLog("zzzzseattest","seat  !=null");
            if (seat.isClosed()) {// closed
                LogUtils.printLog("zzzzseattest","seat.isClosed()");
                holder.iv_avatar.setImageDrawable(bgDrawable);
                holder.iv_icon.setImageResource(R.drawable.action_lock_24);
                holder.iv_icon.setAlpha(0.4f);
                holder.iv_icon.setVisibility(View.VISIBLE);
                holder.iv_tag_anchor.setVisibility(View.GONE);
                // Example: position 2 gives the label "3号麦".
                holder.tv_name.setText(String.format("%1$s号麦", position + 1));
                //名字
            } else {
                LogUtils.printLog("zzzzseattest","seat  notClosed()");
                String userId = seat.getUserId();

                // A seat whose user is not online is drawn exactly like a seat with no user id.
                if (StringUtils.isEmpty(userId)||!channelData.isUserOnline(userId)) {// opened and empty
                    LogUtils.printLog("zzzzseattest","seat  empty");
                    holder.iv_avatar.setImageDrawable(bgDrawable);
                    holder.iv_icon.setImageResource(R.drawable.action_mic_on_24);
                    holder.iv_icon.setAlpha(0.4f);
                    holder.iv_icon.setVisibility(View.VISIBLE);
                    holder.tv_name.setText(String.format("%1$s号麦", position + 1));
                    //名字
                    holder.iv_tag_anchor.setVisibility(View.GONE);
                } else {// opened and not empty
                    LogUtils.printLog("zzzzseattest","seat  userId");
                    Member member = channelData.getMemberWithInfo(userId);
                    // If the member lookup fails, the cell falls back to the default avatar and a
                    // label holding the raw user id.
                    if (member == null) {
                        holder.iv_avatar.setImageResource(R.drawable.default_avatar);
                        holder.tv_name.setText("玩家:"+userId);
                        //名字
                    } else {
                        ImageLoader.loadImageWithPlaceholder(member.getAvatar(), holder.iv_avatar, R.drawable.default_avatar);
                        //img
                        holder.tv_name.setText(member.getName());
                        //名字

                    }

                    // Hides the lock or mic icon a recycled cell may still show.
                    holder.iv_icon.setVisibility(View.GONE);

                    if (channelData.isAnchor(userId)) {

                        holder.iv_tag_anchor.setVisibility(View.VISIBLE);
                        holder.iv_tag_anchor.setImageResource(R.drawable.ic_tag_room_anchor);
                    } else {
                        holder.iv_tag_anchor.setVisibility(View.GONE);
                        //tag
                    }
                }

                // Checked after the occupancy branch, so the mute tag replaces the anchor tag, and
                // it also shows on open seats that are empty.
                if (seat.isMuted()) {
                    holder.iv_tag_anchor.setVisibility(View.VISIBLE);
                    holder.iv_tag_anchor.setImageResource(R.drawable.ic_tag_room_mute);
                }
            }
        } else {
            LogUtils.printLog("zzzzseattest","seat  ==null");
            holder.iv_avatar.setImageDrawable(bgDrawable);
            //空麦
            holder.iv_icon.setImageResource(R.drawable.action_mic_on_24);
            holder.iv_icon.setAlpha(0.4f);
            //空麦
            holder.iv_icon.setVisibility(View.VISIBLE);
            holder.tv_name.setText(String.format("%1$s号麦", position + 1));
            holder.iv_tag_anchor.setVisibility(View.GONE);
        }

        // The lambda captures position and seat from this full bind; payload binds do not replace
        // it.
        holder.itemView.setOnClickListener(v -> handleSeatClick(holder, position, seat, v));
    }

    /**
     * An unknown seat id (index below 0) is ignored.
     */
    public void notifySeatChanged(String seatId, boolean anim) {
        if (channelData == null) return;
        int index = channelData.indexOfSeatArray(seatId);
        LogUtils.printLog("zzzzspeakertest","notifyItemChanged  index=="+index+"   anim==" +anim);
        if (index >= 0) {
            if (anim) {
                // The payload true routes this update to the three-argument bind with a non-empty
                // payload list.
                notifyItemChanged(index, true);
            } else {
                notifyItemChanged(index);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (channelData == null) return 0;
        return channelData.getSeatArray().length;
    }

    /**
     * The clicked view v is not passed on; the listener receives rootView, which is the item view.
     */
    private void handleSeatClick(ViewHolder holder, int position, Seat seat, View v) {
        if (listener != null) {
            listener.onSeatClick(holder.rootView, position, seat);
        }
    }

    public void setOnSeatClickListener(OnSeatClickListener listener) {
        this.listener = listener;
    }

    public interface OnSeatClickListener {
        void onSeatClick(View v, int position, Seat seat);
    }

    /**
     * Fields are filled by ButterKnife through SeatGridAdapter$ViewHolder_ViewBinding.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView iv_avatar;
        @BindView(R.id.iv_icon)
        ImageView iv_icon;
        @BindView(R.id.iv_tag_anchor)
        ImageView iv_tag_anchor;
        @BindView(R.id.iv_speak_state)
        ImageView iv_speak_state;
        @BindView(R.id.iv_mic_state)
        ImageView iv_mic_state;
        @BindView(R.id.vg_state)
        SpreadView vg_state;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_seat_number)
        TextView tv_seat_number;

        View rootView;

        ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            // Must run after super so itemView is set; any missing view makes binding throw.
            ButterKnife.bind(this, itemView);
        }
    }
}
