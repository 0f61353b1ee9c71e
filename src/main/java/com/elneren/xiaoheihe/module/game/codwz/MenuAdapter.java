/*
 * Binds each of the fragment's menu entries into a cell with an icon, a text and a new-content tip
 * marker, then attaches a MenuItemClickListener that carries the tip state. Cell height is fixed;
 * cell width depends on screen width and item count. The tip shows when the entry's tips_time is
 * newer than the time stored under its preference key, and MenuItemClickListener updates that key
 * on click.
 */
package com.elneren.xiaoheihe.module.game.codwz;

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
    final CODWZGameDataFragment fragment;

    MenuAdapter(CODWZGameDataFragment fragment, Context context, List<AcContentMenuObj> data, int layoutResId) {
        super(context, data, layoutResId);
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseRecyclerAdapter.ViewHolder holder, AcContentMenuObj menuObj) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        lp.height = DisplayUtils.dp2px(fragment.getContext(), 74.0f);
        // Width available for the row is the screen width minus 8dp.
        int availableWidth = DisplayUtils.getScreenWidth(fragment.activity) - DisplayUtils.dp2px(fragment.activity, 8.0f);
        // If every item fits as a square of the 74dp height, the width is split evenly. Example:
        // 1000px available, 200px height and 4 items gives 250px per item.
        if (availableWidth > lp.height * getItemCount()) {
            lp.width = availableWidth / getItemCount();
        } else {
            // Otherwise size items so that half an item shows at the edge
            lp.width = (int) ((float) availableWidth / ((int) ((float) availableWidth / lp.height - 0.5f) + 0.5f));
        }

        ImageView icon = (ImageView) holder.getView(R.id.iv_item_menu_icon);
        ImageView tipView = (ImageView) holder.getView(R.id.iv_tips);
        TextView contentText = (TextView) holder.getView(R.id.tv_item_menu_content);
        ImageLoader.loadImage(menuObj.getImage_url(), icon);
        contentText.setText(menuObj.getDesc());

        String tipKey = "codwz_tips_time" + menuObj.getKey();
        long tipsTime = NumberUtils.parseLong(menuObj.getTips_time());
        long localTime = NumberUtils.parseLong(PrefsUtils.getString(tipKey, ""));
        // Both times are compared as parsed longs, so an equal stored time hides the tip.
        if (tipsTime > localTime) {
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.INVISIBLE);
        }

        // The times read now are stored in the listener, so a click decides using these bind-time
        // values even if the preference changes later.
        holder.itemView.setOnClickListener(new MenuItemClickListener(this, tipsTime, localTime, tipKey, tipView, menuObj));
    }
}
