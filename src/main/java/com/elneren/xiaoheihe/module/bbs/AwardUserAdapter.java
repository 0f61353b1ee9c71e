/*
 * Binds each awarded user to a row of the award list. The avatar and name go into the row's views,
 * and a tap on the row opens that user's profile through AwardUserClickListener.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.utils.ImageLoader;

import java.util.List;

class AwardUserAdapter extends BaseRecyclerAdapter<BBSUserInfoObj> {
    final UserAwardListActivity activity;

    AwardUserAdapter(UserAwardListActivity _activity, Context context, List<BBSUserInfoObj> list, int layoutId) {
        super(context, list, layoutId);
        this.activity = _activity;
    }

    @Override
    public void convert(ViewHolder holder, BBSUserInfoObj item) {
        ImageView imgAvatar = (ImageView) holder.getView(R.id.iv_avatar);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        ImageLoader.loadAvatar(item.getAvartar(), imgAvatar);
        tvName.setText(item.getUsername());
        // A fresh listener on each bind keeps the row tied to the user it now shows, since
        // RecyclerView rebinds recycled rows to other items.
        holder.getItemView().setOnClickListener(new AwardUserClickListener(this, item));
    }
}
