/*
 * Binds each joined user to a row: the avatar with a default placeholder, the user name, and a
 * click that opens that user's profile. Rows are reused, so every bind either sets a new listener
 * for the current user id or turns clicking off.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.util.List;

class UserAdapter extends BaseRecyclerAdapter<BBSUserInfoObj> {
    final GameRollJoinedUsersActivity activity;

    UserAdapter(GameRollJoinedUsersActivity activity, Context context, List data, int itemLayoutId) {
        super(context, data, itemLayoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, BBSUserInfoObj obj) {
        ImageView iv_avatar = (ImageView) holder.getView(R.id.iv_avatar);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);

        View v = holder.getItemView();
        ImageLoader.loadImageWithPlaceholder(obj.getAvartar(), iv_avatar, R.drawable.common_default_avatar_40x40);
        tv_name.setText(obj.getUsername());

        String userId = obj.getUserid();

        // Rows without a user id get no listener and are made unclickable; setClickable(false)
        // also covers a recycled row that an earlier bind made clickable through
        // setOnClickListener.
        if (!StringUtils.isEmpty(userId)) {
            v.setOnClickListener(new UserIdClickListener(this, userId));
        } else {
            v.setClickable(false);
        }
    }
}
