/*
 * Binds each menu item: it gets a fixed 74dp height, a width worked out from the screen width and
 * the item count, its icon and text, and a tip dot that shows when the server's tips_time is later
 * than the time saved in preferences under a per-key name. A MenuItemClickListener is attached to
 * each item with those values, so a tap can clear the tip.
 */
package com.elneren.xiaoheihe.module.game.csgo5e;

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

/**
 * 菜单适配器（根据菜单项个数动态调整每项的宽度）
 */
class MenuAdapter extends BaseRecyclerAdapter<AcContentMenuObj> {
    final CSGO5EGameDataFragment fragment;

    MenuAdapter(CSGO5EGameDataFragment fragment, Context context, List data, int layoutResId) {
        super(context, data, layoutResId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, AcContentMenuObj menuObj) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        params.height = DisplayUtils.dp2px(fragment.getContext(), 74.0f);
        int totalWidth = DisplayUtils.getScreenWidth(fragment.activity);
        // If all items fit at square size, the screen is split evenly; e.g. a 1080px screen, a
        // 222px height and 4 items: 888 < 1080, so each item is 1080 / 4 = 270px wide.
        if (totalWidth > params.height * getItemCount()) {
            float itemWidth = totalWidth / getItemCount();
            params.width = (int) itemWidth;
        } else {
            // Otherwise the width leaves a half item showing at the edge: 1080 / 222 = 4.86, minus
            // 0.5, truncated to 4, plus 0.5 gives 4.5, so each item is 1080 / 4.5 = 240px wide.
            float itemWidth = totalWidth;
            itemWidth = itemWidth / params.height;
            itemWidth -= 0.5f;
            itemWidth = (int) itemWidth;
            itemWidth += 0.5f;
            itemWidth = totalWidth / itemWidth;
            params.width = (int) itemWidth;
        }

        ImageView ivIcon = holder.getView(R.id.iv_item_menu_icon);
        ImageView ivTips = holder.getView(R.id.iv_tips);
        final TextView tvContent = holder.getView(R.id.tv_item_menu_content);
        ImageLoader.loadImage(menuObj.getImage_url(), ivIcon); // 设置图标
        tvContent.setText(menuObj.getDesc());
        String tipsKey = "eclipse_tips_time" + menuObj.getKey();
        long tipsTime = NumberUtils.parseLong(menuObj.getTips_time());
        long savedTime = NumberUtils.parseLong(PrefsUtils.getString(tipsKey, ""));
        if (tipsTime > savedTime) {
            ivTips.setVisibility(View.VISIBLE);
        } else {
            ivTips.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new MenuItemClickListener(this, tipsTime, savedTime, tipsKey, ivTips, menuObj));
    }
}
