package com.elneren.xiaoheihe.module.bbs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.utils.ImageLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The grid of users recommended to follow: avatar and name; a tap checks or unchecks the user. */
public class RecommendUserAdapter extends BaseRecyclerAdapter<BBSUserInfoObj> {

    /** Hears each user checked or unchecked. */
    public interface OnUserCheckListener {
        void onUserChecked(BBSUserInfoObj user, boolean checked);
    }

    private final OnUserCheckListener checkListener;

    private final Set<BBSUserInfoObj> checkedUsers = new HashSet<>();

    public RecommendUserAdapter(Context context, List<BBSUserInfoObj> list, OnUserCheckListener checkListener) {
        super(context, list, R.layout.item_recommend_user);
        this.checkListener = checkListener;
    }

    @Override
    public void convert(ViewHolder holder, final BBSUserInfoObj item) {
        ImageLoader.loadImage(item.getAvatar(), holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_name, item.getUsername());
        final CheckBox checkBox = holder.getView(R.id.cb_check);
        checkBox.setChecked(checkedUsers.contains(item));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = !checkedUsers.contains(item);
                if (checked) {
                    checkedUsers.add(item);
                } else {
                    checkedUsers.remove(item);
                }
                checkBox.setChecked(checked);
                checkListener.onUserChecked(item, checked);
            }
        });
    }
}
