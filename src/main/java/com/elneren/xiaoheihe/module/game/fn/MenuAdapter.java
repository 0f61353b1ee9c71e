/*
 * Adapter for the horizontal menu strip. Each cell is sized from the screen width and shows its
 * icon and label, plus a tips dot while the item's tips time is newer than the time saved for it
 * in prefs. Clicks go to MenuItemClickListener, which receives both times so it can save the newer
 * one and hide the dot.
 */
package com.elneren.xiaoheihe.module.game.fn;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.game.fn.FnContentMenuObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;

import java.util.List;

class MenuAdapter extends BaseRecyclerAdapter<FnContentMenuObj> {
    final FnGameDataFragment fragment;

    MenuAdapter(FnGameDataFragment fragment, Context context, List<FnContentMenuObj> dataList, int layoutResId) {
        super(context, dataList, layoutResId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder viewHolder, FnContentMenuObj item) {
        ViewGroup.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
        int itemHeight = DisplayUtils.dp2px(fragment.getContext(), 74);
        int width = DisplayUtils.getScreenWidth(fragment.activity) - DisplayUtils.dp2px(fragment.activity, 8);
        // When all cells fit, they split the width equally; otherwise the width is divided by
        // floor(width / height - 0.5) + 0.5, so part of one more cell shows at the edge. Example:
        // with width 1056 px and 222 px items, three items get 352 each; six would need 1332, so
        // 1056 / 222 = 4.76, minus 0.5 truncates to 4, plus 0.5 gives 4.5, and each cell is 234
        // px.
        int width2 = width > getItemCount() * itemHeight ? width / getItemCount() : (int) (((float) width) / (((float) ((int) ((((float) width) / ((float) itemHeight)) - ((float) 0.5f))) + ((float) 0.5f))));
        layoutParams.height = itemHeight;
        layoutParams.width = width2;

        ImageView ivIcon = (ImageView) viewHolder.getView(R.id.iv_item_menu_icon);
        ImageView ivTips = (ImageView) viewHolder.getView(R.id.iv_tips);
        TextView tvContent = (TextView) viewHolder.getView(R.id.tv_item_menu_content);
        ImageLoader.loadImage(item.getImage_url(), ivIcon);
        tvContent.setText(item.getDesc());
        // The dot shows only when the item's tips time is greater than the time saved under this
        // key, which is built per menu key.
        final String k = "fn_tips_time" + item.getKey();
        final long t = NumberUtils.parseLong(item.getTips_time());
        final long savedTime = NumberUtils.parseLong(PrefsUtils.getString(k, ""));
        if (t > savedTime) {
            ivTips.setVisibility(View.VISIBLE);
        } else {
            ivTips.setVisibility(View.INVISIBLE);
        }
        viewHolder.itemView.setOnClickListener(new MenuItemClickListener(this, t, savedTime, k, ivTips, item));
    }

}
