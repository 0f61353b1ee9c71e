/*
 * Binds GroupUserObj rows for MemberPickerActivity: avatar, name and a picker icon whose selected
 * state follows the activity's mSelectedIds. Rows with personastate -2 are shown disabled with no
 * click listener. Other rows get a MemberSelectListener that toggles the member's id.
 */
package com.elneren.xiaoheihe.module.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.chat.GroupUserObj;
import com.elneren.xiaoheihe.utils.ImageLoader;

import java.util.List;

class MemberAdapter extends BaseRecyclerAdapter<GroupUserObj> {
    final MemberPickerActivity mActivity;

    MemberAdapter(MemberPickerActivity activity, Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
        mActivity = activity;
    }

    @Override
    public void convert(ViewHolder holder, GroupUserObj u) {
        // Only the first row shows the space view, which gives the list a top gap. Rows are
        // recycled, so both branches set the visibility.
        if (holder.getAdapterPosition() == 0) {
            holder.getView(R.id.space).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.space).setVisibility(View.GONE);
        }
        ImageLoader.loadImage(u.getAvartar(), (ImageView) holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_name, u.getUsername());
        final ImageView pickerIv = (ImageView) holder.getView(R.id.iv_picker);
        if (u.getPersonastate() == -2) {
            // 已在群内的成员不可选
            pickerIv.setEnabled(false);
            pickerIv.setSelected(false);
            holder.itemView.setOnClickListener(null);
        } else {
            pickerIv.setEnabled(true);
            // Selection is read from the activity's list on every bind rather than kept in the
            // row, so a recycled view still shows the right state.
            pickerIv.setSelected(mActivity.mSelectedIds.contains(u.getUserid()));
            holder.itemView.setOnClickListener(new MemberSelectListener(this, u, pickerIv));
        }
    }
}
