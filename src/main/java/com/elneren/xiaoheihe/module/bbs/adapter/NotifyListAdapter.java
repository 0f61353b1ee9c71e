/*
 * Binds each notification to item_user_notify_list, filling in the time, title, text, image and a
 * view-detail marker, and attaches a NotifyClickListener for navigation.
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter.ViewHolder;
import com.elneren.xiaoheihe.bean.bbs.BBSUserNotifyObj;
import com.elneren.xiaoheihe.utils.DateUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.util.List;

public class NotifyListAdapter extends BaseRecyclerAdapter<BBSUserNotifyObj> {
    /**
     * Package-private; NotifyClickListener reads it to start activities and open links.
     */
    Context context;

    public NotifyListAdapter(Context context, List<BBSUserNotifyObj> list) {
        super(context, list, R.layout.item_user_notify_list);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, BBSUserNotifyObj item) {
        TextView tv_create_at = (TextView) holder.getView(R.id.tv_create_at);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_text = (TextView) holder.getView(R.id.tv_text);
        ImageView iv_img = (ImageView) holder.getView(R.id.iv_img);
        View vg_view_detail = holder.getView(R.id.vg_view_detail);
        // create_at is preferred and timestamp is the fallback; the time view is hidden only when
        // both are null.
        if (item.getCreate_at() == null && item.getTimestamp() == null) {
            tv_create_at.setVisibility(View.GONE);
        } else if (item.getCreate_at() == null) {
            tv_create_at.setVisibility(View.VISIBLE);
            tv_create_at.setText(DateUtils.formatTime(context, item.getTimestamp()));
        } else {
            tv_create_at.setVisibility(View.VISIBLE);
            tv_create_at.setText(DateUtils.formatTime(context, item.getCreate_at()));
        }

        tv_title.setText(item.getTitle());
        if (!StringUtils.isEmpty(item.getText())) {
            tv_text.setVisibility(View.VISIBLE);
            tv_text.setText(item.getText());
        } else {
            tv_text.setVisibility(View.GONE);
        }
        tv_text.setTextIsSelectable(true);
        // Only a null thumb falls back to img; an empty thumb string is still passed to the
        // loader.
        if (item.getThumb() != null) {
            ImageLoader.loadImage(item.getThumb(), iv_img);
        } else {
            ImageLoader.loadImage(item.getImg(), iv_img);
        }

        // The marker is shown in the same cases where NotifyClickListener has a branch to take: a
        // non-empty maxjia, a "link" or "protocol" type, or non-empty obj_content. Otherwise it is
        // hidden.
        if (!StringUtils.isEmpty(item.getMaxjia())) {
            vg_view_detail.setVisibility(View.VISIBLE);
        } else if ("link".equalsIgnoreCase(item.getObj_type()) || "protocol".equalsIgnoreCase(item.getObj_type())) {
            vg_view_detail.setVisibility(View.VISIBLE);
        } else if (!StringUtils.isEmpty(item.getObj_content())) {
            vg_view_detail.setVisibility(View.VISIBLE);
        } else {
            vg_view_detail.setVisibility(View.GONE);
        }
        // Set on every bind so that a recycled row's listener always refers to its current item.
        holder.getItemView().setOnClickListener(new NotifyClickListener(this, item));

    }
}
