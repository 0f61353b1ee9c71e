/*
 * Binds the menu items of the PUBG data page. Each bind sizes the cell from the screen width and
 * loads the icon and text. It shows a tip dot when MainActivity's latest tip counter for that key
 * is above its seen counter. It then attaches a PUBGMenuItemClickListener that receives the tip
 * view.
 */
package com.elneren.xiaoheihe.module.game.pubg;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGMenuObj;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.DisplayUtils;

import java.util.List;

class MenuAdapter extends BaseRecyclerAdapter<PUBGMenuObj> {
    final PUBGGameDataFragment fragment;

    MenuAdapter(PUBGGameDataFragment fragment, Context context, List list, int layoutResId) {
        super(context, list, layoutResId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, PUBGMenuObj item) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Height is fixed at 74dp and also serves as the unit width when deciding how many cells
        // fit in the row.
        lp.height = DisplayUtils.dp2px(fragment.getContext(), 74.0f);
        int fullWidth = DisplayUtils.getScreenWidth(fragment.activity) - DisplayUtils.dp2px(fragment.activity, 8f);

        // When all items fit, the width is split evenly with integer division: fullWidth 1056 and
        // 4 items give 264 each. A total exactly equal to fullWidth falls to the else branch.
        if (fullWidth > (lp.height * getItemCount())) {
            lp.width = fullWidth / getItemCount();
        } else {
            // 放不下全部条目时，按 n + 0.5 个条目平分宽度
            float maxCount = (int) ((float) fullWidth / lp.height - 0.5f) + 0.5f;
            // Example: fullWidth 1056, height 222, 6 items. 1056/222 is 4.76, minus 0.5 truncates
            // to 4, plus 0.5 gives 4.5, so each cell is 234 wide.
            lp.width = (int) (fullWidth / maxCount);

        }

        ImageView iv_icon = (ImageView) holder.getView(R.id.iv_item_menu_icon);
        ImageView iv_tips = (ImageView) holder.getView(R.id.iv_tips);
        TextView tv_content = (TextView) holder.getView(R.id.tv_item_menu_content);
        ImageLoader.loadImage(item.getImage_url(), iv_icon);
        tv_content.setText(item.getDesc());
        // Keys match case-insensitively, and a null key matches none of them, which hides the dot.
        // Every branch sets the visibility because recycled holders keep the state of their
        // previous item.
        if ("search".equalsIgnoreCase(item.getKey())) {
            // 提示状态存在 MainActivity 里的静态变量
            if (MainActivity.searchTipLatest > MainActivity.searchTipSeen) {
                iv_tips.setVisibility(View.VISIBLE);
            } else {
                iv_tips.setVisibility(View.INVISIBLE);
            }
        } else if ("leaderboards".equalsIgnoreCase(item.getKey())) {
            // 提示状态存在 MainActivity 里的静态变量
            if (MainActivity.leaderboardsTipLatest > MainActivity.leaderboardsTipSeen) {
                iv_tips.setVisibility(View.VISIBLE);
            } else {
                iv_tips.setVisibility(View.INVISIBLE);
            }
        } else if ("item".equalsIgnoreCase(item.getKey())) {
            // 提示状态存在 MainActivity 里的静态变量
            if (MainActivity.itemTipLatest > MainActivity.itemTipSeen) {
                iv_tips.setVisibility(View.VISIBLE);
            } else {
                iv_tips.setVisibility(View.INVISIBLE);
            }
        } else if ("weapon".equalsIgnoreCase(item.getKey())) {
            // 提示状态存在 MainActivity 里的静态变量
            if (MainActivity.weaponTipLatest > MainActivity.weaponTipSeen) {
                iv_tips.setVisibility(View.VISIBLE);
            } else {
                iv_tips.setVisibility(View.INVISIBLE);
            }
        } else {
            iv_tips.setVisibility(View.INVISIBLE);
        }

        // A new listener is made on each bind so that it carries this item and this row's tip
        // view.
        holder.itemView.setOnClickListener(new PUBGMenuItemClickListener(this, item, iv_tips));
    }


}
