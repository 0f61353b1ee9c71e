/*
 * Binds menu entries into recycler rows 74 dp high, sizes each row's width from the screen width
 * and entry count, and shows a tips badge when an entry's tips time is newer than the one saved
 * for it. convert hands both times, the preference key and the badge view to a
 * MenuItemClickListener so a tap can save the time and hide the badge.
 */
package com.elneren.xiaoheihe.module.game.csgo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.game.ac.AcContentMenuObj;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;

import java.util.List;

class GameMenuAdapter extends BaseRecyclerAdapter<AcContentMenuObj> {
    final CSGOGameDataFragment fragment;
    GameMenuAdapter(CSGOGameDataFragment fragment, Context context, List<AcContentMenuObj> dataList, int itemLayoutId) {
        super(context, dataList, itemLayoutId);
        this.fragment=fragment;
    }
    @Override
    public void convert(ViewHolder holder, final AcContentMenuObj item) {
        RecyclerView.LayoutParams vgParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        vgParams.height = DisplayUtils.dp2px(fragment.getContext(), 74f);
        int screenWidth = DisplayUtils.getScreenWidth(fragment.activity);
        // If all rows fit at square size, the screen is split evenly: width 1080, height 222 and 4
        // items gives 1080 > 888, so each row is 270 wide.
        if (screenWidth > vgParams.height * getItemCount()) {
            vgParams.width = screenWidth / getItemCount();
        } else {
            // Otherwise half a row peeks at the edge: 1080/222 ≈ 4.86, minus 0.5 truncates to 4,
            // and 1080/4.5 = 240, so 4.5 rows are visible.
            int num = (int) ((screenWidth/(float)vgParams.height) - 0.5f);
            vgParams.width = (int) ((float)screenWidth/(num + 0.5f));
        }

        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_item_menu_icon);
        final ImageView ivTips=(ImageView) holder.getView(R.id.iv_tips);
        TextView tvMenuContent = (TextView) holder.getView(R.id.tv_item_menu_content);
        ImageLoader.loadImage(item.getImage_url(), ivIcon);
        tvMenuContent.setText(item.getDesc());

        // The entry's key is part of the preference key, so each entry keeps its own seen time.
        final String prefsKey="eclipse_tips_time" +item.getKey();

        final long tipsTime= NumberUtils.parseLong(item.getTips_time());
        final long seenTime= NumberUtils.parseLong(PrefsUtils.getString(prefsKey,""));
        // Equal times count as already seen; INVISIBLE keeps the badge's space so the row layout
        // does not shift.
        if(tipsTime>seenTime){
            ivTips.setVisibility(View.VISIBLE);
        }else{
            ivTips.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new MenuItemClickListener(this,tipsTime,seenTime,prefsKey,ivTips,item));
    }


}
