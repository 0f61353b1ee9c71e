/*
 * Fills each member row with avatar, name, host badge, seat label and medals, all read from the
 * shared room info, and attaches a click handler bound to that member.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.module.chatroom.manager.ChatRoomManager;
import com.elneren.xiaoheihe.module.chatroom.model.Member;
import com.elneren.xiaoheihe.utils.ColorUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;

import java.util.List;

class MemberAdapter extends BaseRecyclerAdapter<Member> {
    final ChatroomMemberFragment fragment;

    /**
     * The data list is the fragment's local member list. The fragment is kept so rows and click
     * handlers can read its context and pick mode.
     */
    MemberAdapter(ChatroomMemberFragment fragment, Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, Member member) {
        ImageView ivAvatar = (ImageView) holder.getView(R.id.iv_avatar);
        TextView name = (TextView) holder.getView(R.id.tv_name);
        TextView anchor = (TextView) holder.getView(R.id.tv_anchor);
        TextView seat = (TextView) holder.getView(R.id.tv_seat);
        ViewGroup vgMedal = (ViewGroup) holder.getView(R.id.vg_medals);

        ImageLoader.loadImageWithPlaceholder(member.getAvatar(), ivAvatar, R.drawable.default_avatar);
        name.setText(member.getName());

        // The badge is visible only when the room info says this user is the anchor. Otherwise it
        // is GONE, so a reused row does not keep a stale badge.
        if (ChatRoomManager.getInstance(fragment.mContext).getRoomInfo().isAnchor(member.getUserId())) {
            anchor.setVisibility(View.VISIBLE);
        } else {
            anchor.setVisibility(View.GONE);
        }

        // A negative index means the member holds no seat. Otherwise the label is one-based, so
        // index 0 shows "1号麦" and index 3 shows "4号麦".
        int seatIndex = ChatRoomManager.getInstance(fragment.mContext).getRoomInfo().indexOfSeatArray(member.getUserId());
        if (seatIndex >= 0) {
            seat.setVisibility(View.VISIBLE);
            seat.setText(String.valueOf(seatIndex + 1) + "号麦");
        } else {
            seat.setVisibility(View.GONE);
        }

        // show medals
        ColorUtils.setMedals(fragment.mContext, vgMedal, member.getMedals());

        // A new listener is attached on every bind, so a recycled row always acts on the member it
        // currently shows.
        holder.itemView.setOnClickListener(new MemberClickListener(this, member));
    }
}
