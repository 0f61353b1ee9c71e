/*
 * Message list adapter that adds row actions on top of MsgListAdapter's binding for the
 * item_notify_group layout. Invite messages get accept and reject listeners, and follow messages
 * get a listener on the follow state view. Each listener holds this adapter so that it can reach
 * the fragment that sends the request.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.bbs.BBSUserMsgObj;
import com.elneren.xiaoheihe.module.bbs.adapter.MsgListAdapter;

import java.util.List;

class MessageAdapter extends MsgListAdapter {
    final UserMessageFragment fragment;

    MessageAdapter(UserMessageFragment fragment, Context context, List data) {
        super(context, data);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(final BaseRecyclerAdapter.ViewHolder holder, final BBSUserMsgObj msg) {
        super.bindItem(holder, msg);

        if (holder.getLayoutId() == R.layout.item_notify_group) {
            TextView tvAccept = (TextView) holder.getView(R.id.tv_action);
            TextView tvReject = (TextView) holder.getView(R.id.tv_action_x);
            TextView tvHint = (TextView) holder.getView(R.id.tv_hint);
            View followStateView = holder.getView(R.id.vg_follow_state);

            // Message types 9, 10 and 11 share the invite actions; the hint's listener is cleared
            // so that a reused holder keeps none from an earlier row.
            if ("9".equals(msg.getMessage_type()) || "10".equals(msg.getMessage_type())
                    || "11".equals(msg.getMessage_type())) {
                tvAccept.setOnClickListener(new InviteAcceptListener(this, msg));
                tvReject.setOnClickListener(new InviteRejectListener(this, msg));
                tvHint.setOnClickListener(null);
            } else if ("4".equals(msg.getMessage_type())) {
                // For type 4 the action buttons' listeners are cleared, so a recycled holder keeps
                // no invite listener from an earlier row.
                tvAccept.setOnClickListener(null);
                tvReject.setOnClickListener(null);
                followStateView.setOnClickListener(new MessageFollowClickListener(this, msg));
            }
        }
    }
}
