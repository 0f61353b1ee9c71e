package com.elneren.xiaoheihe.module.bbs.adapter;

import android.content.Context;
import android.widget.TextView;

import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.utils.ImageLoader;

import java.util.List;

/**
 * A list of users (whom someone follows, their fans): avatar, name and the follow button. "1" and
 * "3" in is_follow mean followed; the button hands the row to the listener to follow or unfollow,
 * and a tap on the row opens the user's home.
 */
public class FollowAdapter extends BaseRecyclerAdapter<BBSUserInfoObj> {

    public interface FollowActionListener {
        void onFollow(BBSUserInfoObj user);

        void onUnfollow(BBSUserInfoObj user);
    }

    private final FollowActionListener listener;

    public FollowAdapter(Context context, FollowActionListener listener, List<BBSUserInfoObj> list) {
        super(context, list, R.layout.item_follow_user);
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder h, BBSUserInfoObj user) {
        ImageLoader.loadAvatar(user.getAvartar(), h.getView(R.id.iv_avatar));
        h.setText(R.id.tv_name, user.getUsername());
        boolean following = "1".equals(user.getIs_follow()) || "3".equals(user.getIs_follow());
        TextView action = h.getView(R.id.tv_action);
        action.setText(following ? R.string.followed : R.string.follow);
        action.setOnClickListener(v -> {
            if (following) listener.onUnfollow(user);
            else listener.onFollow(user);
        });
        h.getItemView().setOnClickListener(v -> LinkRouter.toUserProfile(mContext, user.getUserid(), null).start());
    }
}
