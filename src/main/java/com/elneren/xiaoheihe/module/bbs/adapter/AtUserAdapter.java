/*
 * Lists users for picking someone to mention, mixing title rows and user rows in one RecyclerView.
 * Each user row gets an AtUserClickListener that packs the user's id and name into an Intent and
 * hands it to the AtUserSelectListener held here.
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter.ViewHolder;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.module.common.component.IxriLinAvatarView;

import java.util.List;

public class AtUserAdapter extends MultiLayoutRecyclerAdapter<BBSUserInfoObj> {
    /**
     * Package-private so AtUserClickListener can call it directly on each click.
     */
    AtUserSelectListener listener;

    public AtUserAdapter(Context context, List<BBSUserInfoObj> data, AtUserSelectListener listener) {
        super(context, data);
        this.listener = listener;
    }

    @Override
    public int getItemLayoutId(int viewType, BBSUserInfoObj data) {
        // A null user id picks the title layout, and bindItem() then skips the avatar and click
        // handler for that row.
        if (data.getUserid() == null) {
            return R.layout.item_group_title;
        } else {
            return R.layout.item_at_user;
        }
    }

    @Override
    public void bindItem(ViewHolder holder, BBSUserInfoObj item) {
        ((TextView) holder.getView(R.id.tv_name)).setText(item.getUsername());
        // Title rows share tv_name but have no avatar view, so the avatar and the click handler
        // are set only for the user-row layout, and title rows get no click handler.
        if (holder.getLayoutId() == R.layout.item_at_user) {
            IxriLinAvatarView view = (IxriLinAvatarView) holder.getView(R.id.avatar);
            view.setAvatar(item.getAvartar(), item.getAvatar_decoration());
            holder.getItemView().setOnClickListener(new AtUserClickListener(this, item));
        }
    }

    /**
     * The Intent it receives carries the "user_id" and "user_name" extras.
     */
    public interface AtUserSelectListener {
        void onUserSelected(Intent data);
    }
}
