/*
 * Binds Overwatch menu entries into fixed-height cells whose width depends on screen width and
 * item count, and loads each icon and label. A tips marker shows when the item's tips time is
 * newer than the last read time saved under ow_tips_time plus the item key. Each bind attaches a
 * new MenuItemClickListener carrying both times, the key and the marker view, so a tap can record
 * the read time and hide the marker.
 */
package com.elneren.xiaoheihe.module.game.ow;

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

class MenuItemAdapter extends BaseRecyclerAdapter<AcContentMenuObj> {

    final OWGameDataFragment fragment;


    MenuItemAdapter(OWGameDataFragment fragment, Context context, List list, int layoutResId) {
        super(context, list, layoutResId);
        this.fragment = fragment;
    }

    @Override
    public void convert(final ViewHolder helper, final AcContentMenuObj item) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // 高fix，宽动态分配
        lp.height = DisplayUtils.dp2px(fragment.requireContext(), 74);
        int screenWidth = DisplayUtils.getScreenWidth(fragment.activity) - DisplayUtils.dp2px(fragment.activity, 8);
        // Worked numbers: available width 1000px, height 200px, 4 items gives 1000 > 800, so each
        // cell is 250px. With 6 items 1000 <= 1200, num = (int)(5 - 0.5) = 4 and width =
        // (int)(1000 / 4.5) = 222, so four full cells and about half a fifth fit.
        if (screenWidth > lp.height * getItemCount()) {
            // 最大宽度有剩余空间
            lp.width = screenWidth / getItemCount();
        } else {
            // 最大宽度无剩余空间，最后一项只露出一半
            int num = (int) ((float) screenWidth / lp.height - 0.5f);
            lp.width = (int) ((float) screenWidth / (num + 0.5f));
        }

        ImageView iconView = (ImageView) helper.getView(R.id.iv_item_menu_icon);
        ImageView tipsView = (ImageView) helper.getView(R.id.iv_tips);
        TextView contentView = (TextView) helper.getView(R.id.tv_item_menu_content);
        ImageLoader.loadImage(item.getImage_url(), iconView);
        contentView.setText(item.getDesc());

        // tips处理
        String tipsKey = "ow_tips_time" + item.getKey();
        long tipsTime = NumberUtils.parseLong(item.getTips_time());
        long lastReadTime = NumberUtils
                .parseLong(PrefsUtils.getString(tipsKey, ""));
        // The marker shows only for a strictly newer tips time; INVISIBLE rather than GONE keeps
        // the cell's layout space unchanged.
        if (tipsTime > lastReadTime) {
            tipsView.setVisibility(View.VISIBLE);
        } else {
            tipsView.setVisibility(View.INVISIBLE);
        }
        helper.itemView.setOnClickListener(new MenuItemClickListener(MenuItemAdapter.this, tipsTime, lastReadTime, tipsKey, tipsView, item));
    }

}
