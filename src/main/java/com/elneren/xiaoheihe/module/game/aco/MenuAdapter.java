/*
 * Recycler adapter for the horizontal menu strip. It sizes each item to the screen, loads the
 * item's icon and label, and shows a new-tip badge when the item's tip time is newer than the time
 * stored in preferences under a per-item key. The click listener it attaches gets both times, the
 * key and the badge view, so it can save the read time and hide the badge.
 */
package com.elneren.xiaoheihe.module.game.aco;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.game.ac.AcContentMenuObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;

import java.util.List;

class MenuAdapter extends BaseRecyclerAdapter<AcContentMenuObj> {
    final ACOGameDataFragment fragment;

    MenuAdapter(ACOGameDataFragment fragment, Context context, List list, int layoutResId) {
        super(context, list, layoutResId);
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseRecyclerAdapter.ViewHolder holder, AcContentMenuObj obj) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.height = DisplayUtils.dp2px(fragment.getContext(), 74.0f);
        // Usable width is the screen width minus 8dp.
        int totalWidth = DisplayUtils.getScreenWidth(fragment.activity) - DisplayUtils.dp2px(fragment.activity, 8.0f);
        // If every item fits at a width equal to its height, the width is shared evenly; for
        // example, totalWidth 1000, height 200 and 4 items give 250 each.
        if (totalWidth > layoutParams.height * getItemCount()) {
            layoutParams.width = totalWidth / getItemCount();
        } else {
            // items overflow the screen: size them so that a half item peeks out at the edge
            int count = (int) ((float) totalWidth / layoutParams.height - 0.5f);
            // For example, totalWidth 1000 and height 200 give count = (int)(5 - 0.5) = 4, so
            // width = (int)(1000 / 4.5) = 222 and 4.5 items fill the width.
            layoutParams.width = (int) (totalWidth / (count + 0.5f));
        }
        ImageView icon = (ImageView) holder.getView(R.id.iv_item_menu_icon);
        ImageView tips = (ImageView) holder.getView(R.id.iv_tips);
        TextView content = (TextView) holder.getView(R.id.tv_item_menu_content);
        ImageLoader.loadImage(obj.getImage_url(), icon);
        content.setText(obj.getDesc());
        // The key joins a fixed prefix with the item's key, so each menu item keeps its own read
        // time.
        final String tipsKey = "aco_tips_time" + obj.getKey();
        final long tipsTime = NumberUtils.parseLong(obj.getTips_time());
        final long readTime = NumberUtils.parseLong(PrefsUtils.getString(tipsKey, ""));
        // The badge shows only while the server's tip time is strictly later than the saved read
        // time; equal times hide it.
        if (tipsTime > readTime) {
            tips.setVisibility(View.VISIBLE);
        } else {
            tips.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new MenuItemClickListener(MenuAdapter.this, tipsTime, readTime, tipsKey, tips, obj));
    }
}
