/*
 * Binds the horizontal menu entries. Each cell is sized to fit the row, its icon and label are
 * loaded, and a tips dot appears when the item's tips time is newer than the time stored under its
 * key. The click goes to MenuItemClickListener, which receives those values.
 */
package com.elneren.xiaoheihe.module.game.destiny2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.game.apex.ApexContentMenuObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;

import java.util.List;

class MenuAdapter extends BaseRecyclerAdapter<ApexContentMenuObj> {
    final Destiny2GameDataFragment fragment;

    MenuAdapter(Destiny2GameDataFragment fragment, Context mApplicationContext, List<ApexContentMenuObj> items, int layout) {
        super(mApplicationContext, items, layout);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, ApexContentMenuObj item) {
        // Cells are 74 dp tall, and that height also serves as the basis for their width.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        lp.height = (int) DisplayUtils.dp2px(fragment.getContext(), 74);
        int realWidth = DisplayUtils.getScreenWidth(fragment.activity) - DisplayUtils.dp2px(fragment.activity, 8);
        // If every cell fits as a square, the row width is shared equally: for example, 1000 px,
        // 200 px cells and 3 items give 333 px each. Otherwise about a whole number plus one half
        // of the cells fit: with 10 items, 1000 / 200 − 0.5 truncates to 4, and 1000 / 4.5 gives
        // 222 px.
        if (realWidth > lp.height * getItemCount()) {
            lp.width = realWidth / getItemCount();
        } else {
            lp.width = (int) (realWidth / ((int) (realWidth / (float) lp.height - 0.5f) + 0.5f));
        }

        ImageView img = (ImageView) holder.getView(R.id.iv_item_menu_icon);
        ImageView iv_tips = (ImageView) holder.getView(R.id.iv_tips);
        TextView content = (TextView) holder.getView(R.id.tv_item_menu_content);
        ImageLoader.loadImage(item.getImage_url(), img);

        content.setText(item.getDesc());
        // One key per menu item, holding the tips time the user last opened.
        String recentClickTime = "destiny2_tips_time" + item.getKey();
        long tipsTime = NumberUtils.parseLong(item.getTips_time());
        long seenTime = NumberUtils.parseLong(PrefsUtils.getString(recentClickTime, ""));
        // The dot shows only when the tips time is strictly newer than the stored time.
        if (tipsTime > seenTime) {
            iv_tips.setVisibility(View.VISIBLE);
        } else {
            iv_tips.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new MenuItemClickListener(this, tipsTime, seenTime, recentClickTime, iv_tips, item));
    }
}
