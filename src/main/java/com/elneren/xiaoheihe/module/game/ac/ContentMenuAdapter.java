/*
 * Binds each content menu entry to a fixed-height cell with an icon, a description and a tips
 * marker. Cells are sized so they either share the screen width evenly or leave a partial cell
 * visible at the edge. The marker shows when the entry's tips time is newer than the time stored
 * in preferences under a per-entry key. Both times, the key and the marker view are handed to
 * ContentMenuClickListener.
 */
package com.elneren.xiaoheihe.module.game.ac;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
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
 * 内容菜单
 */
class ContentMenuAdapter extends BaseRecyclerAdapter<AcContentMenuObj> {

    /**
     * Source of the context and activity used for density conversion and for the screen width.
     */
    final AcGameDataFragment fragment;

    ContentMenuAdapter(AcGameDataFragment fragment, Context mContext, List<AcContentMenuObj> mData, int mLayoutResId) {
        super(mContext, mData, mLayoutResId);
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseRecyclerAdapter.ViewHolder holder, AcContentMenuObj item) {
        // Layout params are changed in place on each bind, so the height and width set here
        // replace whatever the layout declared.
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        params.height = DisplayUtils.dp2px(fragment.getContext(), 74);
        int itemWidth = DisplayUtils.getScreenWidth(fragment.activity) - DisplayUtils.dp2px(fragment.activity, 8);
        // Example on a 1080 px screen at density 3: itemWidth is 1056 and height is 222. Four
        // items need 888, so each gets 264. Six items need 1332, so the else branch gives 1056 /
        // ((int)(4.76 - 0.5) + 0.5) = 1056 / 4.5 = 234.
        if (itemWidth > params.height * getItemCount()) {
            params.width = itemWidth / getItemCount();
        } else {
            // 按可容纳的项数加半项来分配宽度
            params.width = (int) ((float) itemWidth / ((int) ((float) itemWidth / params.height - 0.5f) + 0.5f));
        }
        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_item_menu_icon);
        ImageView ivTips = (ImageView) holder.getView(R.id.iv_tips);
        TextView tvContent = (TextView) holder.getView(R.id.tv_item_menu_content);
        ImageLoader.loadImage(item.getImage_url(), ivIcon);
        tvContent.setText(item.getDesc());
        // The entry's own key is appended, so tips are tracked separately for each menu entry.
        String key = "dac_tips_time" + item.getKey();
        long tipsTime = NumberUtils.parseLong(item.getTips_time());
        long preTipsTime = NumberUtils.parseLong(PrefsUtils.getString(key, ""));
        // Equal times hide the marker. INVISIBLE keeps the marker's space, so the surrounding
        // layout does not shift.
        if (tipsTime > preTipsTime) {
            ivTips.setVisibility(View.VISIBLE);
        } else {
            ivTips.setVisibility(View.INVISIBLE);
        }
        // A new listener is attached on every bind, so it carries this entry's key, times and
        // marker view.
        holder.itemView.setOnClickListener(new ContentMenuClickListener(this, tipsTime, preTipsTime, key, ivTips, item));
    }

}
